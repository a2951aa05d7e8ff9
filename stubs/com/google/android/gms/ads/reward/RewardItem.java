// Stand-in for the Google Mobile Ads SDK (not on the registries here): the reward of one video.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
