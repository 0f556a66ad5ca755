/*
 * Puts modifypsw on the Intent before super.onCreate, so the flag is there before any of the
 * parent's onCreate code runs.
 */
package com.mivavel.ui.activity.mine;

import android.os.Bundle;

import com.mivavel.account.ValidationCodeActivity;

/**
 * Change password: the password form of ValidationCodeActivity in its modifypsw mode, which
 * posts the new password for the logged-in account.
 */
public class ChangePassword extends ValidationCodeActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("modifypsw", true);
		super.onCreate(savedInstanceState);
	}
}
