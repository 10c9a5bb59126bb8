package com.Torrenix.cleanwater.bean;

/**
 * Chart entry type of BarChart's (unused) chbeans list.
 */
public class ChartBean {
}
