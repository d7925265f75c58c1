// Stand-in for the sign-in SDK's login request model, handed between its screens in an intent.
package com.ali.user.mobile.model;

import java.io.Serializable;
import java.util.Map;

public class LoginParam implements Serializable {
    public Map<String, String> externParams;
}
