// Stand-in for Firebase Authentication: the result of a sign-in, whose members the app never reads.
package com.google.firebase.auth;

public class AuthResult {
}
