package com.mirinix.mirinix.lists;

import com.mirinix.mirinix.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreListsTest {
    @Test
    public void explore() {
        Host host = new Host().launch();
        host.tap("btn_agree");
        host.back();
        host.tap("nav_andio");
        System.out.print(host.screen());
        host.tap("nav_my");
        System.out.print(host.screen());
        host.tap("alarm_layout");
        System.out.print(host.screen());
    }
}
