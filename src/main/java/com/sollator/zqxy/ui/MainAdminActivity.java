package com.sollator.zqxy.ui;

/**
 * 管理员主界面: MainUserActivity logging in with isOpUser=1, which only admins (GroupID 1) pass
 */
public class MainAdminActivity extends MainUserActivity {
	{
		// Set in an initializer so the flag holds before MainUserActivity's onCreate runs.
		isOpUser = "1";
	}
}
