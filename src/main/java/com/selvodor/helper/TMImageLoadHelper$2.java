/*
 * Converges image URLs onto TMImageLoadHelper.domainDest using that class's shared static lists. A
 * URL matching an exclude path is returned unchanged and flagged noQulityControl. A URL whose host
 * ends with a listed source domain has that host replaced. A URL that fails to parse, has no host,
 * or matches no source keeps its address but gets the flag. With an empty URL or no target domain,
 * the input is returned with the flag false.
 */
package com.selvodor.helper;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.ui.util.TMCdnConvergence;

import java.net.URI;

public final class TMImageLoadHelper$2 extends TMCdnConvergence {
	public static transient IpChange $ipChange;

	@Override
	public ConvergenceRet getConvergentUrl(String imgUrl) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (ConvergenceRet) ipChange.ipc$dispatch("getConvergentUrl.(Ljava/lang/String;)Lcom/tmall/wireless/ui/util/TMCdnConvergence$ConvergenceRet;", new Object[]{this, imgUrl});
		}
		ConvergenceRet ret = new ConvergenceRet();
		ret.destUrl = imgUrl;
		ret.noQulityControl = false;
		if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(TMImageLoadHelper.domainDest)) {
			return ret;
		}
		if (TMImageLoadHelper.excludePaths != null) {
			for (String excludePath : TMImageLoadHelper.excludePaths) {
				if (imgUrl.contains(excludePath)) {
					// An exclude path counts only at the very start of the URL or right after '/'
					// or '.'. For example, excluding "img" matches "/img/a.png" but not
					// "bigimg/a.png", where the preceding character is 'g'. Only the first
					// occurrence is checked.
					int index = imgUrl.indexOf(excludePath);
					if (index == 0) {
						ret.noQulityControl = true;
						return ret;
					} else if (index > 0) {
						char pre = imgUrl.charAt(index - 1);
						if (pre == '/' || pre == '.') {
							ret.noQulityControl = true;
							return ret;
						}
					} else {
						continue;
					}
				}
			}
		}
		if (!TextUtils.isEmpty(TMImageLoadHelper.domainDest)) {
			URI uri = null;
			try {
				// URI.create throws on malformed input. The flag is then set and uri stays null,
				// which returns below.
				uri = URI.create(imgUrl);
			} catch (Exception e) {
				ret.noQulityControl = true;
			}
			if (uri != null) {
				String host = uri.getHost();
				if (host != null) {
					if (host.equalsIgnoreCase(TMImageLoadHelper.domainDest)) {
						// Already on the target domain, so the URL is kept and the flag stays
						// false.
						ret.destUrl = imgUrl;
					} else if (TMImageLoadHelper.domainSrcs != null) {
						boolean bConvergent = false;
						for (String domainSrc : TMImageLoadHelper.domainSrcs) {
							if (host.endsWith(domainSrc)) {
								bConvergent = true;
								ret.noQulityControl = false;
								// replaceFirst takes the host as a regular expression and replaces
								// its first match, normally the one in the authority.
								ret.destUrl = imgUrl.replaceFirst(host, TMImageLoadHelper.domainDest);
								break;
							}
						}
						if (!bConvergent) {
							ret.noQulityControl = true;
						}
					} else {
						// With no source list, the URL is returned as-is and unflagged.
						return ret;
					}
				} else {
					ret.noQulityControl = true;
					return ret;
				}
			} else {
				ret.noQulityControl = true;
				return ret;
			}
		}
		return ret;
	}
}
