package com.fenlerex.flyman.bean;

/**
 * 取货结果；界面不读它的内容。
 */
public class GetGoodsBean {
}
