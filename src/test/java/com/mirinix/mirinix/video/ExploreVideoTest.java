package com.mirinix.mirinix.video;

import com.mirinix.mirinix.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreVideoTest {
    @Test
    public void explore() {
        Host host = new Host().launch();
        host.tap("btn_agree");
        System.out.print(host.screen());
        host.back();
        host.tap("nav_video");
        System.out.print(host.screen());
        host.tap("rciv_VideoImg#1");
        System.out.print(host.screen());
    }
}
