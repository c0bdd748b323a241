package com.gardeza.heart.love_Stickers;

/** Counts pack openings and exits; every click_count-th one shows an interstitial. */
class ClickCounter {
    static int count;
}
