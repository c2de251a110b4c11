/*
 * Aggregates one ProgBean and five lists; each list is created empty at construction, so it starts
 * non-null, while the ProgBean starts null.
 */
package com.mirinix.mirinix.beans;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentBean {
    private ProgBean recommendAblume;
    private List<ProgBean> bannerProgList = new ArrayList<>();
    private List<String> tabBtnProgNoList = new ArrayList<>();
    private List<VideoBean> recommendVideoRingList = new ArrayList<>();
    private List<RingBean> recommendAudioRingList = new ArrayList<>();
    private List<RingBean> newAudioRingList = new ArrayList<>();
}
