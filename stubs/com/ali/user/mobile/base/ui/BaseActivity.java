// Stand-in for the sign-in SDK's base page (an AppCompat activity with a support action bar).
package com.ali.user.mobile.base.ui;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
