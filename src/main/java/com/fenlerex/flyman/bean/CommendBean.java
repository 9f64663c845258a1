package com.fenlerex.flyman.bean;

/**
 * 评价结果；界面不读它的内容。
 */
public class CommendBean {
}
