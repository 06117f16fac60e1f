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

/**
 * Base for fragments hosted by a JuMeiBaseActivity. Subclasses supply the layout id, view setup,
 * data setup and refresh.
 */
public abstract class BaseFragment extends Fragment {

	protected Context context;
	protected DisplayMetrics displayMetrics;
	private SchemeRouter schemeRouter;

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		context = c();
		displayMetrics = new DisplayMetrics();
		((JuMeiBaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		schemeRouter = new SchemeRouter(context);
		// Called last, so initData can use context, displayMetrics and schemeRouter.
		initData(b());
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// rootView is assigned before initViews, so subclasses can read it there.
		rootView = inflater.inflate(getLayoutId(), null);
		initViews(rootView);

		return rootView;
	}

	@Override
	public void g() {
		super.g();
		// refreshData runs on every g() call, not only the first.
		refreshData();
	}

	@Override
	public void e(Bundle outState) {
		super.e(outState);
	}

	@Override
	public void a(Activity activity) {
		super.a(activity);
	}

	@Override
	public void k() {
		super.k();
	}

	@Override
	public void j() {
		super.j();
	}

	@Override
	public void m() {
		super.m();
	}

	@Override
	public void h() {
		super.h();
	}

	@Override
	public void f() {
		super.f();
	}

	@Override
	public void i() {
		super.i();
	}

	@Override
	public void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);
	}

	protected View rootView;

	protected abstract void initViews(View view);

	protected abstract void initData(Bundle arguments);

	protected abstract int getLayoutId();

	protected abstract void refreshData();

}
