// Stand-in for the Umeng social SDK, written for this project (sign-in and share are outside services;
// the real SDK is not served by any registry).
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
}
