/*
 * Shows a confirmation screen for a QR-code login scan and runs three remote calls around it: a
 * scan query when the activity is created, a confirm when the button is pressed, and a cancel when
 * the close or cancel control is pressed. Call order matters: onAttach stores the host activity,
 * onCreateView binds the views, fills in the current account and reads the short URL from the
 * arguments, and onActivityCreated then sends the scan request keyed by that URL. Each reply goes
 * through the same cases: a 3000 code, an H5 redirect, a UCC_H5 page that leads to a second
 * confirm with the upgrade flag set, or an alert or toast. Each method first checks the static
 * $ipChange hook and, when it is set, forwards its signature and arguments there instead of
 * running its own body; ipc$super lets that hook reach the superclass lifecycle methods.
 */
package com.taobao.login4android.scan;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.ui.BaseFragment;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.CommonDataCallback;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.scan.impl.ScanServiceImpl;
import com.ali.user.mobile.scan.model.CommonScanParam;
import com.ali.user.mobile.scan.model.CommonScanResponse;
import com.ali.user.mobile.ui.widget.CircleImageView;
import com.ali.user.mobile.url.service.impl.UrlUtil;
import com.ali.user.mobile.utils.LoadImageTask;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.login4android.Login;

import java.util.HashMap;
import java.util.Map;

public class QrYoukuScanFragment extends BaseFragment implements View.OnClickListener
{
	/**
	 * Static hook checked at the top of every method; each anonymous callback declares its own.
	 * When it is non-null, the method passes its signature string and arguments to ipc$dispatch
	 * and skips its own body, returning the hook's result where a value is needed.
	 */
	public static transient IpChange $ipChange;
    public final static String TAG="login.youkukScan";
    /**
     * Argument keys read in initParams. At least one of the three must be non-empty, or the host
     * is finished with RESULT_FAIL.
     */
    public final static String AUTH_CODE = "auth_code";
    public final static String AUTH_URL = "auth_url";
    public final static String SHORT_URL = "short_url";

    /**
     * Host activity set in onAttach. The RPC callbacks use it for resources, finishing and opening
     * URLs, and updateLogo uses it during onCreateView, so it must be set before either runs.
     */
    public FragmentActivity mAttachedActivity;
    
	/**
	 * Result code set on the host before it is finished when initParams finds no usable arguments.
	 */
	public final static int RESULT_FAIL = 1000;

    /**
     * The title and subtitle are filled from a 3000 scan reply; the user info line comes from the
     * current account in initViews.
     */
    public TextView mScanTitleTextView;
    public TextView mScanSubTitleView;
    public TextView mScanUserInfo;
    private Button mButton;
    private TextView mCancel;
    private ImageView mClose;
    private CircleImageView mAuthImage;
    /**
     * Confirmation message from a 3000 scan reply. Only whether it is empty is used, to pick the
     * subtitle colour.
     */
    public String mConfirmMsg;
    /**
     * SHORT_URL argument value; getCommonScanParam sends it as param.key on every scan, confirm
     * and cancel call.
     */
    private String mShortUrl;
    
    /**
     * Page name reported by pageAppearHit and reused by UIClickUT. The click spm values in onClick
     * extend the spm value below.
     */
    public final static String QRAUTH_PAGE_NAME = "page_loginbyqrcodeconfirm";
    public final static String YK_QRAUTH_SPM = "a2h21.8281911";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
		} else {
			super.onCreate(savedInstanceState);
		}
	}
	

	/**
	 * pageAppearHit runs after super.onResume, so the page is reported each time the fragment
	 * returns to the foreground, not only when it first appears.
	 */
	public void onResume(){
		
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("onResume.()V", new Object[] { this});
		}else{

    		super.onResume();  
    		pageAppearHit();
		}

    }

	public void pageAppearHit() {
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("pageAppearHit.()V", new Object[] { this });
		}else{
			Map<String, String> properties = new HashMap<String, String>();
			// A one-entry property map carries the spm value under key spm-cnt, together with the
			// host activity and page name.
			properties.put("spm-cnt", YK_QRAUTH_SPM);
			UserTrackAdapter.updatePageName(getActivity(), QRAUTH_PAGE_NAME, properties);
		}

	}

	@Override
	public void onAttach(Activity activity)
	{
		
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("onAttach.(Landroid/app/Activity;)V", new Object[] { this, activity });
		}else{
			TLogAdapter.d(TAG,"onAttach");
			super.onAttach(activity);
			// The cast requires the host to be a QrScanActivity; any other activity throws
			// ClassCastException here, before the field is set.
			mAttachedActivity = (QrScanActivity)activity;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (null != $ipChange) {
			return (View)$ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[] { this, inflater, container, savedInstanceState });
		}else{

            int contentLayoutId = getLayoutContent();
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View contentView = inflater.inflate(contentLayoutId, container, false);
            // Views are bound before initParams runs. initParams can finish the host when
            // arguments are missing, and the inflated view is still returned in that case.
            initViews(contentView);
            initParams();
            return contentView;
		}
	}

	/**
     * 初始化页面控件 ，事件
     *
     * @param contentView
     */
    public void initViews(View contentView)
    {
		
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("initViews.(Landroid/view/View;)V", new Object[] { this, contentView });
		}else{
            mScanTitleTextView = (TextView) contentView.findViewById(R.id.aliuser_scan_textview);
            mScanSubTitleView = (TextView) contentView.findViewById(R.id.aliuser_scan_subTitleTextView);
            mScanUserInfo = (TextView) contentView.findViewById(R.id.aliuser_scan_textview_userinfo);
            mClose = (ImageView) contentView.findViewById(R.id.passport_close);
            mAuthImage = (CircleImageView) contentView.findViewById(R.id.aliuser_scan_bg_imageview);
            mButton = (Button) contentView.findViewById(R.id.passport_auth_confirm);
            mCancel = (TextView) contentView.findViewById(R.id.passport_qrcode_cancel);

            // The fragment handles all three clicks itself; onClick tells them apart by object
            // identity.
            mClose.setOnClickListener(this);
            mButton.setOnClickListener(this);
            mCancel.setOnClickListener(this);

            //初始化登录用户信息。
            Map<String, String> account = DataProviderFactory.getDataProvider().getCurrentAccount();
            // The account map may be null, in which case the layout's default text and image stay.
            // The avatar, nick and mobile keys are each optional.
            if(null != account){
                String logo = account.get("avatar");
                String nick = account.get("nick");
                String mobile = account.get("mobile");
                if (!TextUtils.isEmpty(logo)) {
                    // updateLogo reads mAttachedActivity, so this relies on onAttach having run
                    // before onCreateView.
                    updateLogo(logo);
                }
                if (!TextUtils.isEmpty(nick)) {
                    // Example: nick N with mobile M shows "N(M)", and nick N alone shows "N". With
                    // no nick, nothing is written even when a mobile is present.
                    if (!TextUtils.isEmpty(mobile)) {
                        mScanUserInfo.setText(nick + "(" + mobile + ")");
                    } else {
                        mScanUserInfo.setText(nick);
                    }
                }
            }
		}
    }


    @Override
    public int getLayoutContent() {
    	
		if (null != $ipChange) {
			return ((Number)$ipChange.ipc$dispatch("getLayoutContent.()I", new Object[] { this })).intValue();
		}else{
        	// Any layout returned here must contain every id looked up in initViews, since the
        	// click listeners are set on those views without null checks.
        	return R.layout.aliuser_scan_youku_auth_qrlogin;
		}
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
		}else{
			TLogAdapter.d(TAG,"onActivityCreated");
			super.onActivityCreated(savedInstanceState);
			// drawView runs after onCreateView, so the text views it fills and the mShortUrl it
			// sends are already set.
			drawView();
		}
	}

    public void drawView() {
    	
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("drawView.()V", new Object[] { this });
		}else{
			CommonScanParam param = getCommonScanParam();

			// The reply arrives through the callback. Every path either updates the page text,
			// redirects, or shows an alert or toast.
			ScanServiceImpl.getInstance().commonScanWithRemoteBiz(param, new RpcRequestCallback() {
				
				public static transient IpChange $ipChange;

				@Override
				public void onSuccess(RpcResponse rpcResponse) {
					
					if (null != $ipChange) {
						$ipChange.ipc$dispatch("onSuccess.(Lcom/ali/user/mobile/rpc/RpcResponse;)V", new Object[] { this, rpcResponse });
					}else{
                        // The reply can arrive after the user has left; a null or finishing host
                        // stops all further UI work.
                        if (mAttachedActivity == null || mAttachedActivity.isFinishing()) {
                            return;
                        }
						// The cast assumes the scan service replies with a CommonScanResponse. A
						// null reply passes the cast and ends in the network-error toast below.
						CommonScanResponse scanResponse = (CommonScanResponse)rpcResponse;
						if (scanResponse != null) {
                            // Only code 3000 fills the page. Other codes fall through to the
                            // action-type checks, so a 3000 reply is never redirected, whatever
                            // its actionType.
                            if (scanResponse.code == 3000) {
                                if (scanResponse.returnValue != null) {
                                    String titleMsg = scanResponse.returnValue.titleMsg;
                                    String subTilteMsg = scanResponse.returnValue.subTitleMsg;
                                    mConfirmMsg = scanResponse.returnValue.confirmMsg;
                                    if (!TextUtils.isEmpty(titleMsg)) {
                                        mScanTitleTextView.setText(titleMsg);
                                    }
                                    if (!TextUtils.isEmpty(subTilteMsg)) {
                                        mScanSubTitleView.setText(subTilteMsg);
                                    }
                                    // Example: a non-empty confirmMsg selects aliuser_cancel_red,
                                    // an empty one aliuser_color_ccc. The colour is set even when
                                    // both titles were empty.
                                    mScanSubTitleView.setTextColor(mAttachedActivity.getResources().getColor(getSubTitleTextColor(!TextUtils.isEmpty(mConfirmMsg))));
                                } else {
                                    toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                                }

                            } else if ("H5".equals(scanResponse.actionType)) {
                                if (scanResponse.returnValue != null) {
                                    if (!TextUtils.isEmpty(scanResponse.returnValue.h5Url)) {
                                        Login.openUrl(mAttachedActivity, scanResponse.returnValue.h5Url);
                                        mAttachedActivity.finish();
                                    } else {
                                        if(!TextUtils.isEmpty(scanResponse.message)){
                                            alertMessage(scanResponse);
                                        }else{
                                            toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                                        }
                                    }
                                } else {
                                    toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                                }
                            } else if("UCC_H5".equals(scanResponse.actionType)){
                                goUCC(scanResponse);
                            } else if (handleIntercept(scanResponse)) {
                                
                            } else {
                                if(!TextUtils.isEmpty(scanResponse.message)){
                                    alertMessage(scanResponse);
                                }else{
                                    toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                                }
                            }
						} else {
                            toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
						}
					}

				}
				
				
				@Override
				public void onSystemError(RpcResponse rpcResponse) {
					
					if (null != $ipChange) {
						$ipChange.ipc$dispatch("onSystemError.(Lcom/ali/user/mobile/rpc/RpcResponse;)V", new Object[] { this, rpcResponse });
					}else{
						// Only a toast is shown and the page stays open, so the close, cancel and
						// confirm controls remain usable.
						toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
					}
				}

				@Override
				public void onError(RpcResponse rpcResponse) {
					
					if (null != $ipChange) {
						$ipChange.ipc$dispatch("onError.(Lcom/ali/user/mobile/rpc/RpcResponse;)V", new Object[] { this, rpcResponse });
					}else{

                        // Only a CommonScanResponse carries a server message; any other reply type
                        // gets the generic toast.
                        if (rpcResponse instanceof CommonScanResponse) {
                            CommonScanResponse scanResponse = (CommonScanResponse) rpcResponse;
                            if (scanResponse != null) {
                                if(!TextUtils.isEmpty(scanResponse.message)){
                                    alertMessage(scanResponse);
                                }else{
                                    toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                                }
                            } else {
                                toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                            }
                        } else {
                            toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
                        }
					}
				}

			});
		}
    }

    /**
     * Returns a colour resource id, not a colour value; the caller resolves it through
     * getResources().getColor.
     */
    public int getSubTitleTextColor(boolean isCancel) {
    	
		if (null != $ipChange) {
			return ((Number)$ipChange.ipc$dispatch("getSubTitleTextColor.(Z)I", new Object[] { this, isCancel })).intValue();
		}else{
        	return isCancel ? R.color.aliuser_cancel_red : R.color.aliuser_color_ccc;
		}
    }

    public void updateLogo(String logoUrl){
    	
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("updateLogo.(Ljava/lang/String;)V", new Object[] { this, logoUrl });
		}else{
			if (!TextUtils.isEmpty(logoUrl)) {
	            // Loading runs as an asynchronous LoadImageTask that writes into mAuthImage; the
	            // extra constructor arguments are passed through as given.
	            LoadImageTask task = new LoadImageTask(mAttachedActivity.getApplicationContext(), mAuthImage, "LogoImages", 800);
	            task.execute(logoUrl);
	        }
		}
    }

	/**
	 * 初始化参数
	 */
    public void initParams() {
    	
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("initParams.()V", new Object[] { this });
		}else{
			// Both try blocks catch every Throwable. The inner one prints the stack trace and the
			// outer one discards it, so a failure here leaves the page open with mShortUrl as it
			// was.
			try {

	            Bundle bundle = getArguments();
	            // With no arguments at all, the host is finished with RESULT_FAIL before any
	            // remote call is made.
	            if (bundle == null) {
					mAttachedActivity.setResult(RESULT_FAIL);
	            	mAttachedActivity.finish();
	            	return ;
	            } else {
	            	try {
	            		
		            	if (bundle != null) {
		            		// The arguments are accepted when any one of the three keys is
		            		// non-empty. For example, a bundle with only AUTH_URL set passes the
		            		// check and leaves mShortUrl null, so later requests send a null key.
		            		if(TextUtils.isEmpty(bundle.getString(AUTH_CODE)) &&
		            			TextUtils.isEmpty(bundle.getString(AUTH_URL)) &&
		            			TextUtils.isEmpty(bundle.getString(SHORT_URL))){
		            			mAttachedActivity.setResult(RESULT_FAIL);
			            		mAttachedActivity.finish();
			            		return;
		            		}
		            		mShortUrl = bundle.getString(SHORT_URL);
		            		
		            	}
					} catch (Throwable e) {
						e.printStackTrace();
					}

	            }
			} catch (Throwable e) {

			}
		}
    }

    @Override
    public void onClick(View view) {
    	
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, view });
		}else{
			// Cancel and close behave the same, sending the cancel call and then finishing; only
			// the tracked control name and spm differ.
			if(view == mCancel || view == mClose){
            	handleBack();
                if(view == mCancel) {
                    UIClickUT(QRAUTH_PAGE_NAME, "YKLoginByQrcodeCancelClick", "a2h21.8281911.2.1");
                } else {
                    UIClickUT(QRAUTH_PAGE_NAME, "YKLoginByQrcodeCloseClick", "a2h21.8281911.3.1");
                }
           
	        } else if (view == mButton){
	        	// false leaves the upgrade flag unset on the first confirm; goUCC repeats this
	        	// call with true.
	        	authQrLogin(false);
                UIClickUT(QRAUTH_PAGE_NAME, "YKLoginByQrcodeConfirmButtonClick", "a2h21.8281911.1.1");
	        }
		}
    }


	/**
	 * 点击埋点
	 * @param pageName
	 * @param controlName
	 * @param spm
	 */
	private void UIClickUT(String pageName, String controlName,String spm) {
		
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("UIClickUT.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[] { this, pageName, controlName, spm });
		}else{
			// Sends a click event with an empty third argument and the spm value under key
			// spm_cnt.
			Map<String, String> properties = new HashMap<String, String>();
			properties.put("spm_cnt", spm);
			UserTrackAdapter.sendControlUT(pageName, controlName, "", properties);
		}
	}
	

	private void handleBack() {
		
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("handleBack.()V", new Object[] { this });
		}else{
			// The cancel call sends the same parameters as the scan, including mShortUrl as key.
			CommonScanParam param = getCommonScanParam();
			ScanServiceImpl.getInstance().commonCancelWithRemoteBiz(param, new RpcRequestCallback() {
				
				public static transient IpChange $ipChange;

				@Override
				public void onSuccess(RpcResponse rpcResponse) {
					
					if (null != $ipChange) {
						$ipChange.ipc$dispatch("onSuccess.(Lcom/ali/user/mobile/rpc/RpcResponse;)V", new Object[] { this, rpcResponse });
					}else{
						// All three outcomes finish the host, so closing does not depend on the
						// cancel call succeeding.
						mAttachedActivity.finish();
					}
				}
				
				
				@Override
				public void onSystemError(RpcResponse rpcResponse) {
					
					if (null != $ipChange) {
						$ipChange.ipc$dispatch("onSystemError.(Lcom/ali/user/mobile/rpc/RpcResponse;)V", new Object[] { this, rpcResponse });
					}else{
						mAttachedActivity.finish();
					}
				}

				@Override
				public void onError(RpcResponse rpcResponse) {
					
					if (null != $ipChange) {
						$ipChange.ipc$dispatch("onError.(Lcom/ali/user/mobile/rpc/RpcResponse;)V", new Object[] { this, rpcResponse });
					}else{
						mAttachedActivity.finish();
					}
				}

			});
		}
	}
	

    private void authQrLogin(boolean youkuNotNeedUpgrade){
    	
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("authQrLogin.(Z)V", new Object[] { this, youkuNotNeedUpgrade });
		}else{
	        CommonScanParam param = getCommonScanParam();
	        // A fresh param is built on each call and only then given the flag, so the scan and
	        // cancel calls never carry it.
	        param.youkuNotNeedUpgrade = youkuNotNeedUpgrade;
	        ScanServiceImpl.getInstance().commonConfirmWithRemoteBiz(param, new RpcRequestCallback() {
	
	            public static transient IpChange $ipChange;
	
	            @Override
	            public void onSuccess(RpcResponse rpcResponse) {
	    			
	            	if (null != $ipChange) {
	    				$ipChange.ipc$dispatch("onSuccess.(Lcom/ali/user/mobile/rpc/RpcResponse;)V", new Object[] { this, rpcResponse });
	            	}else{
	                    CommonScanResponse scanResponse = (CommonScanResponse)rpcResponse;
	                    // Unlike drawView's callback, the reply is cast before the host check.
	                    // Neither step changes the outcome for a null reply, which ends in the
	                    // toast below.
	                    if (mAttachedActivity == null || mAttachedActivity.isFinishing()) {
	                        return;
	                    }
	                    if (scanResponse != null) {
	                        // On confirm, code 3000 only finishes the host; the reply's titles are
	                        // not used here.
	                        if (scanResponse.code == 3000) {
							    mAttachedActivity.finish();
	                        } else if ("H5".equals(scanResponse.actionType)) {
	                            if (scanResponse.returnValue != null) {
	                                if (!TextUtils.isEmpty(scanResponse.returnValue.h5Url)) {
	                                    Login.openUrl(mAttachedActivity, scanResponse.returnValue.h5Url);
	                                    mAttachedActivity.finish();
	                                } else {
	                                    if(!TextUtils.isEmpty(scanResponse.message)){
	                                        alertMessage(scanResponse);
	                                    }else{
	                                        toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
	                                    }
	                                }
	                            } else {
	                                toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
	                            }
	                        } else if("UCC_H5".equals(scanResponse.actionType)){
	                            // UCC_H5 opens the UCC page through goUCC, which then calls this
	                            // method again with the flag set to true.
	                            goUCC(scanResponse);
	                        } else if (handleIntercept(scanResponse)) {
	                            
	                        } else {
	                            if(!TextUtils.isEmpty(scanResponse.message)){
	                                alertMessage(scanResponse);
	                            }else{
	                                toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
	                            }
	                        }
	                    } else {
	                        toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
	                    }
	            	}
	    
	            }
	    
	    
	            @Override
	            public void onSystemError(RpcResponse rpcResponse) {
	            	
	    			
	    			if (null != $ipChange) {
	    				$ipChange.ipc$dispatch("onSystemError.(Lcom/ali/user/mobile/rpc/RpcResponse;)V", new Object[] { this, rpcResponse });
	            	}else{
	                    toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
	            	}
	            }
	
	            @Override
	            public void onError(RpcResponse rpcResponse) {
	            	
			
					if (null != $ipChange) {
						$ipChange.ipc$dispatch("onError.(Lcom/ali/user/mobile/rpc/RpcResponse;)V", new Object[] { this, rpcResponse });
					}else{
	
	                    // Unlike onSuccess, this path has no 3000 case, no host-state check and no
	                    // handleIntercept step. The H5 and UCC_H5 action types are still followed.
	                    if (rpcResponse instanceof CommonScanResponse) {
	                        CommonScanResponse scanResponse = (CommonScanResponse) rpcResponse;
	                        if (scanResponse != null) {
	                            if ("H5".equals(scanResponse.actionType)) {
	                                if (scanResponse.returnValue != null) {
	                                    if (!TextUtils.isEmpty(scanResponse.returnValue.h5Url)) {
	                                        Login.openUrl(mAttachedActivity, scanResponse.returnValue.h5Url);
	                                        mAttachedActivity.finish();
	                                    } else {
	                                        if(!TextUtils.isEmpty(scanResponse.message)){
	                                            alertMessage(scanResponse);
	                                        }else{
	                                            toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
	                                        }
	                                    }
	                                } else {
	                                    toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
	                                }
	                            } else if("UCC_H5".equals(scanResponse.actionType)){
	                                goUCC(scanResponse);
	                            } else {
	                                if(!TextUtils.isEmpty(scanResponse.message)){
	                                    alertMessage(scanResponse);
	                                }else{
	                                    toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
	                                }
	                            }
	                        } else {
	                            toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
	                        }
	                    } else {
	                        toast(mAttachedActivity.getResources().getString(R.string.aliuser_network_error), Toast.LENGTH_SHORT);
	                    }
					}
	            }
	
	        });
		}
    }

	/**
	 * 打开UCC页面，结束后再次确认登录（不再要求升级）
	 * @param scanResponse
	 */
	private void goUCC(CommonScanResponse scanResponse) {
		
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("goUCC.(Lcom/ali/user/mobile/scan/model/CommonScanResponse;)V", new Object[] { this, scanResponse });
		}else{
	        // Both callers reach here only when actionType is UCC_H5, and returnValue.h5Url is
	        // used as the page to open.
	        String urlTmp = scanResponse.returnValue.h5Url;
	        UrlParam urlParam = new UrlParam();
	        urlParam.url = urlTmp;
	        urlParam.uccNeedSession = "0";
	        urlParam.requestCode = 1501;
	
	        UrlUtil.OpenUCC(mAttachedActivity, urlParam, new CommonDataCallback() {
	
	            public static transient IpChange $ipChange;
	
	            @Override
	            public void onSuccess(Map<String, String> resultData) {
		    		
		    		if (null != $ipChange) {
		    			$ipChange.ipc$dispatch("onSuccess.(Ljava/util/Map;)V", new Object[] { this, resultData });
		    		}else{
		                //授权成功.
		                authQrLogin(true);
		    		}
	            }
	
	            // Success and failure both resend the confirm with the upgrade flag set, so the
	            // flow always goes on to a second confirm whatever the UCC page reports.
	            @Override
	            public void onFail(int errorCode, String errorMsg){
		    		
		    		if (null != $ipChange) {
		    			$ipChange.ipc$dispatch("onFail.(ILjava/lang/String;)V", new Object[] { this, errorCode, errorMsg });
		    		}else{
		                authQrLogin(true);
		    		}
	            }
	        });
		}
    }
	
	@NonNull
	private CommonScanParam getCommonScanParam() {
		if (null != $ipChange) {
			// When the hook is set, its return value is used directly and no param is built.
			return (CommonScanParam)$ipChange.ipc$dispatch("getCommonScanParam.()Lcom/ali/user/mobile/scan/model/CommonScanParam;", new Object[] { this });
		}
		CommonScanParam param = new CommonScanParam();
        // The environment domains, app key and login site are read fresh from the data provider
        // and Login on every call.
        param.dailyDomain = DataProviderFactory.getDataProvider().getSessionDailyDomain();
        param.preDomain = DataProviderFactory.getDataProvider().getSessionPreDomain();
        param.onlineDomain = DataProviderFactory.getDataProvider().getSessionOnlineDomain();
        param.appName = DataProviderFactory.getDataProvider().getAppkey();
        param.currentSite = Login.getLoginSite();

        // mShortUrl is the only per-scan value here; it is null if the SHORT_URL argument was
        // absent.
        param.key = mShortUrl;
		return param;
	}

	private void alertMessage(CommonScanResponse scanResponse){
		
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("alertMessage.(Lcom/ali/user/mobile/scan/model/CommonScanResponse;)V", new Object[] { this, scanResponse });
		}else{
	        // Null or message-less replies are ignored silently; every caller checks the message
	        // before calling anyway.
	        if(scanResponse == null || TextUtils.isEmpty(scanResponse.message)) return;
	
	        alertMessage(scanResponse.message);
		}
    }
	
	/**
	 * Extension point used in the onSuccess handlers of drawView and authQrLogin. Returning true
	 * there means the reply was handled, and no alert or toast is shown.
	 */
	public boolean handleIntercept(CommonScanResponse scanResponse){
		
		if (null != $ipChange) {
			return ((Boolean)$ipChange.ipc$dispatch("handleIntercept.(Lcom/ali/user/mobile/scan/model/CommonScanResponse;)Z", new Object[] { this, scanResponse })).booleanValue();
		}else{
	        return false;
		}
    }
	
	private void alertMessage(String message){
		
		if (null != $ipChange) {
			$ipChange.ipc$dispatch("alertMessage.(Ljava/lang/String;)V", new Object[] { this, message });
		}else{
	        if(TextUtils.isEmpty(message)) return;
	
	        // Shows a dialog with an empty title and a confirm button whose click finishes the
	        // host, so every server message shown this way ends the flow once dismissed by that
	        // button.
	        alert("",message,mAttachedActivity.getResources().getString(R.string.aliuser_confirm), new DialogInterface.OnClickListener() {
	
	            public static transient IpChange $ipChange;
	
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	    			
					if (null != $ipChange) {
						$ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[] { this, dialog, which });
					}else{
	                    mAttachedActivity.finish();
					}
	            }
	        },null,null);
		}
    }

	/**
	 * Lets the hook run the superclass versions of the four overridden lifecycle methods. The
	 * hashCode of the signature string selects a super$ helper, and an unknown signature throws
	 * InstantReloadException naming the string, its hash and this class.
	 */
	public static Object ipc$super(QrYoukuScanFragment fragment, String methodSignature, Object... args) {
		try {
			switch (methodSignature.hashCode()) {
				case -1512649357:
					fragment.super$onResume();
					break;
				case -641568046:
					fragment.super$onCreate((Bundle) args[0]);
					break;
				case 1002290867:
					fragment.super$onActivityCreated((Bundle) args[0]);
					break;
				case 1330549917:
					fragment.super$onAttach((Activity) args[0]);
					break;
				default:
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
							methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/login4android/scan/QrYoukuScanFragment"));
			}
			// Every supported method is void, so null is the only result.
			return null;
		} catch (Throwable undeclared$) {
			// Checked throwables from the super calls are rethrown unchanged rather than wrapped.
			throw rethrow$(undeclared$);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The cast to the type parameter is unchecked and erased, so the original throwable is
		// thrown as it is. Declaring a RuntimeException return lets callers write throw
		// rethrow$(...) to satisfy the compiler.
		throw (T) thrown;
	}

	/**
	 * A class can call super only on itself, so ipc$super reaches the superclass lifecycle methods
	 * through these private helpers.
	 */
	private void super$onResume() {
		super.onResume();
	}

	private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void super$onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void super$onAttach(Activity activity) {
		super.onAttach(activity);
	}

}
