/*
 * Serves as the pollution-source hub screen: init sets the title, clears its compound drawables
 * and makes this fragment the click listener of six tiles. onClick dispatches on the clicked
 * view's id. Five tiles each start their own activity with a plain Intent carrying no extras, and
 * the data-query tile only shows an info message.
 */
package cn.valnoria.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.valnoria.im.R;
import cn.valnoria.im.view.CompanyQueryActivity;
import cn.valnoria.im.view.MonthlyTargetRateActivity;
import cn.valnoria.im.view.WasteAirExceedActivity;
import cn.valnoria.im.view.WasteWaterExceedActivity;
import cn.valnoria.im.view.WasteWaterPlantActivity;

import lds.cn.chatcore.common.ToolsHelper;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PolluteFragment extends Fragment implements View.OnClickListener{
	private Context mContext;
	private View view;

	@ViewInject(R.id.top_title_tv)
	TextView top_title_tv;

	@ViewInject(R.id.pollute_frgmt_water_chao_ll)
	LinearLayout pollute_frgmt_water_chao_ll;

	@ViewInject(R.id.pollute_frgmt_air_chao_ll)
	LinearLayout pollute_frgmt_air_chao_ll;

	@ViewInject(R.id.pollute_frgmt_factory_chao_ll)
	LinearLayout pollute_frgmt_factory_chao_ll;

	@ViewInject(R.id.pollute_frgmt_search_ll)
	LinearLayout pollute_frgmt_search_ll;

	@ViewInject(R.id.pollute_frgmt_db_ll)
	LinearLayout pollute_frgmt_db_ll;

	@ViewInject(R.id.pollute_frgmt_queryCompany_ll)
	LinearLayout pollute_frgmt_queryCompany_ll;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		view = inflater.inflate(R.layout.fragment_pollute, null);
		// Injection fills the annotated fields from the inflated view, so it must run before init
		// uses them.
		x.view().inject(this, view);
		init();
		return view;
	}

	public void init(){
		top_title_tv.setText("污染源");

		//去掉textview的drawable
		top_title_tv.setCompoundDrawables(null, null, null, null);

		pollute_frgmt_water_chao_ll.setOnClickListener(this);
		pollute_frgmt_air_chao_ll.setOnClickListener(this);
		pollute_frgmt_factory_chao_ll.setOnClickListener(this);
		pollute_frgmt_search_ll.setOnClickListener(this);
		pollute_frgmt_db_ll.setOnClickListener(this);
		pollute_frgmt_queryCompany_ll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here fall through with no action; only the six views registered in init
		// send clicks to this method.
		switch (v.getId()){
			case R.id.pollute_frgmt_water_chao_ll://废水超标
				// mContext is the hosting activity captured in onCreateView, so each Intent is
				// built with that activity as its context.
				startActivity(new Intent(mContext,WasteWaterExceedActivity.class));
				break;
			case R.id.pollute_frgmt_air_chao_ll://废气超标企业
				startActivity(new Intent(mContext,WasteAirExceedActivity.class));
				break;
			case R.id.pollute_frgmt_factory_chao_ll://污水处理厂超标
				startActivity(new Intent(mContext,WasteWaterPlantActivity.class));
				break;
			case R.id.pollute_frgmt_search_ll://数据查询
				ToolsHelper.showInfo(mContext,"数据查询");
				break;
			case R.id.pollute_frgmt_db_ll://月度达标率
				startActivity(new Intent(mContext,MonthlyTargetRateActivity.class));
				break;
			case R.id.pollute_frgmt_queryCompany_ll://企业查询
				startActivity(new Intent(mContext,CompanyQueryActivity.class));
				break;
		}
	}
}
