// Stand-in for the sign-in SDK's sign-in page: one field for the account name and a Login button. The
// name given starts the session (Login.signIn); leaving the page without it cancels the sign-in.
package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.taobao.login4android.Login;

public class UserLoginActivity extends BaseActivity {
    private EditText accountView;
    private boolean signedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("Sign in");
        title.setTextSize(20);
        root.addView(title);

        accountView = new EditText(this);
        accountView.setHint("Account");
        accountView.setSingleLine(true);
        String username = getIntent().getStringExtra("username");
        if (username != null) {
            accountView.setText(username);
        }
        root.addView(accountView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button signIn = new Button(this);
        signIn.setText("Login");
        signIn.setOnClickListener(v -> signIn());
        root.addView(signIn);
        setContentView(root);
    }

    private void signIn() {
        String name = accountView.getText().toString();
        if (TextUtils.isEmpty(name.trim())) {
            accountView.setError("Enter an account name");
            return;
        }
        signedIn = true;
        Login.signIn(name);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (!signedIn && isFinishing()) {
            Login.cancel();
        }
        super.onDestroy();
    }
}
