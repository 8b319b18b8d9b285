/*
 * Base for fragments that may take the Back key. onCreate requires the host activity to implement
 * BackHandledInterface and keeps it, and each onStart registers this fragment with that host as
 * the current one.
 */
package com.garvidor.didi.gui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BackHandledFragment extends Fragment {
	protected BackHandledInterface host;

	public abstract boolean onBackPressed();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!(getActivity() instanceof BackHandledInterface)) {
			throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
		} else {
			this.host = (BackHandledInterface) getActivity();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		
		//告诉FragmentActivity 当前fragment在栈顶
		this.host.registerFragment(this);
	}
}
