// Stand-in for Google sign-in's account (not served here).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
