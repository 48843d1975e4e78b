/*
 * Runs an implicit-grant OAuth authorization page in a WebView hosted by a dialog, and turns the
 * browser's return to the client's redirect URI into a success, denial or cancel callback.
 * onCreate builds the authorize URL from the client id, scope and redirect URI, and setUpWebView
 * then starts loading it into a WebView that stays hidden until a page finishes. AuthWebViewClient
 * watches navigations and passes any URL starting with the redirect URI to handleRedirectUrl. That
 * method merges the query and fragment parameters into a map, reports them, sets the volatile
 * processed flag and dismisses the dialog. Load errors that happen before a result cancels the
 * dialog, and the cancel listener forwards that as onCancel.
 */
package com.selrovel.sdk.android.spi.oauth;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.selrovel.sdk.android.common.RequestURLUtil;
import com.selrovel.sdk.android.support.APIUrls;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * OAuth authorization dialog backed by a WebView.
 */
class AuthDialog extends Dialog {

    static final String TAG = "AuthDialog";

    /**
     * Match-parent in both directions. setUpWebView applies it to the WebView so the page fills
     * its container.
     */
    static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    static final int PADDING = 2;
    static final int MARGIN = 4;
    /**
     * Becomes true once a redirect has produced a callback. The WebViewClient callbacks read it so
     * that later redirects and load errors do nothing.
     */
    private volatile boolean processed = false;
    /**
     * Assigned in onCreate before setUpWebView runs, because setUpWebView passes this field to
     * loadUrl.
     */
    private String          requestURL;
    private ProgressDialog  spinner;
    private RelativeLayout  webViewContainer;
    private RelativeLayout  contentLayout;
    private WebView         webView;

    private UserOAuthInfo   userOAuthInfo;
    private InternalAuthorizeCallback authorizeCallback;

    /**
     * @see com.selrovel.sdk.android.OAuthProvider.AuthorizeCallback
     */
    public static interface InternalAuthorizeCallback {
        /**
         * Receives every query and fragment parameter of the redirect URL, keyed by name.
         */
        void onSuccess(Map<String, String> parameters);
        /**
         * Called instead of onSuccess when the redirect carries an "error" parameter.
         */
        void onDenied(Map<String, String> parameters);
        /**
         * Fired through the dialog's cancel listener, which covers a user back press and a load
         * error that happens before any result.
         */
        void onCancel();
    }

    public AuthDialog(Context context, UserOAuthInfo userOAuthInfo, InternalAuthorizeCallback callback) {
        super(context);
        this.userOAuthInfo = userOAuthInfo;
        this.authorizeCallback = callback;
        // Only cancel() triggers this listener. close() uses dismiss(), so a result that has
        // already been delivered is never followed by onCancel.
        setOnCancelListener(new OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                authorizeCallback.onCancel();
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // response_type=token asks the server to return the token in the redirect URL's fragment,
        // and handleRedirectUrl parses that fragment.
        requestURL= RequestURLUtil.buildURL(
            APIUrls.getAuthorizeURL(),
            new String[][]{
                {"client_id",userOAuthInfo.clientId},
                {"scope",userOAuthInfo.scope},
                {"response_type","token"},
                {"redirect_uri",userOAuthInfo.redirectURI}
        });
        spinner = new ProgressDialog(getContext());
        spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner.setMessage("Loading...");
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of addContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentLayout=new RelativeLayout(getContext());
        setUpWebView();
        addContentView(contentLayout, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void setUpWebView() {

        Context context=getContext();
        webViewContainer = new RelativeLayout(context);

        webView = new WebView(context);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new AuthWebViewClient());
        webView.loadUrl(requestURL);
        webView.setLayoutParams(FILL);
        // Kept hidden while the first page loads, with the spinner covering the wait.
        // onPageFinished makes it visible.
        webView.setVisibility(View.INVISIBLE);

        webViewContainer.addView(webView);
        RelativeLayout.LayoutParams webViewContainerLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(webViewContainer, webViewContainerLayout);
    }

    private void handleException(Exception e){
        e.printStackTrace();
    }

    private void handleRedirectUrl(String redirectUrl){
        if (!processed) {
            try {

                // Example: a fragment "access_token=a%20b&expires_in=60" splits on '&' into two
                // pieces. Each piece is split on its first '=', which gives access_token="a b" and
                // expires_in="60". Pieces with no '=' are dropped.
                URI redirectUri = new URI(redirectUrl);
                List<NameValuePair> queryParams = URLEncodedUtils.parse(redirectUri, "UTF-8");
                String fragment=redirectUri.getRawFragment();
                // the fragment carries the token parameters (response_type=token)
                if(!(fragment==null||fragment.trim().equals(""))){
                    // Swapped for a fresh ArrayList so the fragment pairs below have a list to
                    // append to when the query produced none.
                    if(queryParams==null||queryParams.isEmpty()){
                        queryParams=new ArrayList<NameValuePair>();
                    }
                    String[] params=fragment.split("&");
                    for (String aParam : params) {
                        // The limit of 2 keeps any further '=' inside the value, so "k=1=2" yields
                        // the value "1=2".
                        String[] keyValue=aParam.split("=", 2);
                        if(keyValue.length>1){
                            // Only values are URL-decoded; keys are kept as they appear.
                            queryParams.add(new BasicNameValuePair(keyValue[0],URLDecoder.decode(keyValue[1], "UTF-8")));
                        }
                    }
                }
                if (null != queryParams) {
                    // Fragment pairs are appended after query pairs. When names repeat, the later
                    // put wins, so fragment values override same-named query values.
                    Map<String, String> params = new HashMap<String, String>();
                    for (NameValuePair nameValuePair : queryParams) {
                        params.put(nameValuePair.getName(), nameValuePair.getValue());
                    }
                    // The key's presence alone decides denial; its value is not checked.
                    boolean access_denied = params.containsKey("error");
                    if (access_denied) {
                        authorizeCallback.onDenied(params);
                    } else {
                        authorizeCallback.onSuccess(params);
                    }
                    // 处理完毕
                    this.processed = true;
                    close();
                }
            } catch (URISyntaxException e) {
                // A malformed URL leaves processed false and the dialog open, so a later matching
                // navigation can still deliver a result.
                handleException(e);
            } catch (UnsupportedEncodingException e) {
                handleException(e);
            }
        }
    }

    private void close(){
        // Stops the redirect page from loading, then dismisses without cancelling, so the cancel
        // listener stays silent.
        webView.stopLoading();
        this.dismiss();
    }

    class AuthWebViewClient extends WebViewClient {

        public boolean shouldOverrideUrlLoading(WebView view, String redirectUrl){
            // Only the part before '#' is logged, which keeps fragment token values out of the
            // log.
            Log.d(TAG, "Redirect URL: " + redirectUrl.split("#")[0]);
            // The match is a plain prefix test against the redirect URI. Returning true below
            // means the WebView never navigates on its own; every other URL is loaded explicitly.
            if(redirectUrl.startsWith(userOAuthInfo.redirectURI)&&!processed){
                handleRedirectUrl(redirectUrl);
            }else {
                view.loadUrl(redirectUrl);
            }
            return true;
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!processed) {
                // cancel() rather than close(), so the caller is told through onCancel.
                AuthDialog.this.cancel();
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted URL: " + url.split("#")[0]);
            // Redirect loads that arrive here are handled too. If shouldOverrideUrlLoading already
            // delivered a result, the processed check inside handleRedirectUrl ignores this one.
            // No spinner is shown for the redirect.
            if (url.startsWith(userOAuthInfo.redirectURI)) {
                handleRedirectUrl(url);
            }else{
                super.onPageStarted(view, url, favicon);
                spinner.show();
            }
        }

        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished URL: " + url.split("#")[0]);
            super.onPageFinished(view, url);
            spinner.dismiss();
            contentLayout.setBackgroundColor(Color.TRANSPARENT);
            webView.setVisibility(View.VISIBLE);
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error aborts that load. The dialog is not cancelled, so no callback fires
            // from here.
            handler.cancel();
        }
    }
}
