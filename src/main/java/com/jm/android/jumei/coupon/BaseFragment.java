/*
 * Base for fragments that inflate a subclass layout and hand setup to four hooks. onCreateView
 * inflates getLayoutId() and passes the root to initViews. The fragment lifecycle then runs
 * onActivityCreated, which fills context and displayMetrics and calls initData with the arguments.
 * Every onResume calls refreshData. Because of that order, initViews cannot rely on context or
 * displayMetrics being set.
 */
package com.jm.android.jumei.coupon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.tools.SchemeRouter;

public abstract class BaseFragment extends Fragment {

	protected Context context;
	protected DisplayMetrics displayMetrics;
	private SchemeRouter schemeRouter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		displayMetrics = new DisplayMetrics();
		((JuMeiBaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		schemeRouter = new SchemeRouter(context);
		initData(getArguments());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with no parent, so nothing is attached here; the fragment manager places the
		// returned view in the container.
		rootView = inflater.inflate(getLayoutId(), null);
		initViews(rootView);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	protected View rootView;

	protected abstract void initViews(View view);

	protected abstract void initData(Bundle arguments);

	protected abstract int getLayoutId();

	/**
	 * Called on every resume, including the first, so for a fresh fragment it runs after initData.
	 */
	protected abstract void refreshData();

}
