package com.youth.banner.listener;

/**
 * Stand-in for Banner's OnBannerListener (not served): told the position of the page tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
