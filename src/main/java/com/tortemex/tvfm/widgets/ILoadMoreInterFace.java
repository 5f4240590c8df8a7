package com.tortemex.tvfm.widgets;

/**
 * 加载更多的接口
 */
public interface ILoadMoreInterFace {
}
