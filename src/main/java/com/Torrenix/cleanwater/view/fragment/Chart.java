/*
 * Sets up the chart page: a year label, a period switch, two chart fragments paged by a sliding
 * tab bar, and a search icon that opens the Leading activity. Picking a period redraws nothing
 * here. Instead it posts a SelectMesg on EventBus for any subscriber.
 */
package com.Torrenix.cleanwater.view.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Torrenix.cleanwater.R;
import com.Torrenix.cleanwater.bean.SelectMesg;
import com.Torrenix.cleanwater.utlis.DateUitls;
import com.Torrenix.cleanwater.view.activity.function.Leading;
import com.Torrenix.cleanwater.view.base.BaseFragment;
import com.Torrenix.cleanwater.view.fragment.chart.BarChart;
import com.Torrenix.cleanwater.view.fragment.chart.PieChart;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Chart page with a week, month or year period switch, chart pages in a ViewPager, and a button
 * that opens the conditional query (Leading).
 */
public class Chart extends BaseFragment {
	/**
	 * Filled in initData and handed, with mTitles, to the sliding tab bar, which builds its pages
	 * from it.
	 */
	private ArrayList<Fragment> mFragments = new ArrayList<>();
	private final static String[] CHANNELS = {"周", "月", "年"};
	private final static String[] mTitles = {"条形图", "饼形图"};
	private SegmentTabLayout tl_5;
	private SlidingTabLayout tl_8;
	private ViewPager viewpager;
	private TextView cha_time;
	private ImageView chart_serch_query;

	public Chart() {
	}
	@Override
	protected void findViewByid(View view) {
		viewpager = view.findViewById(R.id.viewpager);
		tl_5 = view.findViewById(R.id.tl_5);
		tl_8 = view.findViewById(R.id.tl_8);
		cha_time = view.findViewById(R.id.cha_time);
		chart_serch_query=view.findViewById(R.id.chart_serch_query);
		chart_serch_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getContext(), Leading.class));
			}
		});
		// Only the year of the current date is shown.
		Date date = new Date();
		cha_time.setText("" + DateUitls.getYear(date));
	}

	@Override
	protected void initData() {
		mFragments.add(new PieChart());
		mFragments.add(new BarChart());
		tl_5.setTabData(CHANNELS);
		tl_8.setViewPager(viewpager, mTitles, getActivity(), mFragments);

		tl_5.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// Tab positions start at 0, so with the CHANNELS order the posted value is 1 for
				// week, 2 for month and 3 for year. The second argument is always empty here.
				EventBus.getDefault().post(new SelectMesg(position+1,""));

			}

			// Tapping the period that is already selected posts nothing.
			@Override
			public void onTabReselect(int position) {

			}
		});
	}

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_chart;
	}

	@Override
	protected void onInvisible() {

	}

	@Override
	protected void loadAD() {

	}


}
