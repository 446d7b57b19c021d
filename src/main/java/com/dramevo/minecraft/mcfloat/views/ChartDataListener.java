/*
 * Chart item click handler that puts the chart view into state 2 and then asks its data loader for
 * the clicked key.
 */
package com.dramevo.minecraft.mcfloat.views;

class ChartDataListener implements FloatChartView.ChatItemClickListener {
    final FloatChartView chartView;

    ChartDataListener(FloatChartView view) {
        chartView = view;
    }


    @Override
    public void onItemClick(String key) {
        chartView.setState(2);
        chartView.dataLoader.getData(key);
    }
}
