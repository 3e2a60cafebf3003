/*
 * Synchronized round-robin list of ads: next() advances a cursor and wraps to the first ad after
 * the last one, and returns null while the list is empty.
 */
package cn.solratra.ad.model;

import java.util.LinkedList;
import java.util.List;

/**
 * <p> 用来轮播广告
 */
public final class AdQueue {
    private List ads;
    private int index;

    public AdQueue() {
        this.ads = new LinkedList();
        // add raises index with each ad, so after n adds it points at the last one. For example,
        // after 3 adds index is 2, and next() moves it to 3, which wraps to 0, so rotation starts
        // at the first ad.
        this.index = -1;
    }

    /**
     * 清除数据
     */
    public final synchronized void clear() {
        this.ads.clear();
        // Resetting to -1 keeps the same start-from-first rule after the list is refilled.
        this.index = -1;
    }

    /**
     * 添加广告
     *
     * @param ad    添加的广告
     */
    public final synchronized void add(AdItem ad) {
        if (ad != null) {
            this.ads.add(ad);
            this.index += 1;
        }
    }

    /**
     * 轮播并获取列表中的广告
     *
     * @return  列表中的广告
     */
    public final synchronized AdItem next() {
        if (this.ads.size() == 0) {
            return null;
        }
        this.index += 1;
        if (this.index >= this.ads.size()) {
            this.index = 0;
        }
        return (AdItem) this.ads.get(this.index);
    }

    /**
     * 获取广告列表的大小
     *
     * @return 广告列表的大小
     */
    public final int size() {
        return this.ads.size();
    }
}
