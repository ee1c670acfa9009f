package com.sollator.zqxy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollator.mylibrary.R;
import com.sollator.zqxy.ui.MainUserActivity;
import com.sollator.zqxy.ui.MessageActivity;
import com.sollator.zqxy.ui.OperationGuideActivity;
import com.sollator.zqxy.ui.OtherChoseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用水: the project name once logged in, and the device, message and guide entries
 */
public class OneFragment extends Fragment implements View.OnClickListener {

	private TextView projectName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_one, container, false);
		projectName = (TextView) view.findViewById(R.id.one_project_name);
		view.findViewById(R.id.one_device).setOnClickListener(this);
		view.findViewById(R.id.one_message).setOnClickListener(this);
		view.findViewById(R.id.one_guide).setOnClickListener(this);
		EventBus.getDefault().register(this);
		return view;
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEvent(String event) {
		if ("login_success".equals(event))
			projectName.setText(MainUserActivity.projectName);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Class<?> target = id == R.id.one_device ? OtherChoseActivity.class
				: id == R.id.one_message ? MessageActivity.class : OperationGuideActivity.class;
		startActivity(new Intent(getActivity(), target));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
}
