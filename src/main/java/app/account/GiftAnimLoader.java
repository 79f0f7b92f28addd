/*
 * Fetches gift animation zips, unpacks them into AppConfig.animCacheDir, and plays them in a
 * LottieAnimationView. Each zip is unpacked into a folder named after the URL's file name with its
 * dots removed, and that folder must contain data.json and an images folder. The list path runs
 * loadGiftList or cacheNewGiftList through downloadAnims and unpackAnim. It records each unpacked
 * folder in preferences under "giftId" + name + file name, which playAnim(view, name, url) reads.
 * The single-URL path pairs downloadAnim with playAnim(view, url) and checks the folder on disk
 * through getAnimDir instead. Progress from every download in downloadAnims goes to the one
 * listener field.
 */
package app.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.bean.AnimBean;
import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.draravia.ydd.YddApp;
import com.tencent.qcloud.tim.uikit.bean.GiftListBean;
import com.tencent.qcloud.tim.uikit.bean.GiftNewList;

import app.config2.AppConfig;
import app.core.module.floating.ResourceSaver;
import app.floating.UserSession;
import app.json.JsonUtils;
import app.log.LongLogger;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.DownloadCallback;
import app.net2.HttpUtils;
import app.util.EmptyChecker;
import app.util.FileUtils;
import app.util.SpUtils;
import app.util.EmptyChecker;

import com.airbnb.lottie.LottieComposition;

import timber.log.Timber;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主要是从服务器获取动画素材 , 缓存到本地.
 * 方便 LottieAnimationView 加载动画
 *
 * Function :
 * 1.获取动态礼物列表
 * 2.缓存压缩包并解压到存储空间
 * 3.加载解压后的素材
 * 4.LottieAnimationView 播放
 */
public class GiftAnimLoader {

	/**
	 * Lazily created without synchronization, and the constructor is public, so more than one
	 * instance can exist.
	 */
	private static GiftAnimLoader sInstance;
	/**
	 * Used only by downloadAnims; downloadAnim reports to the listener passed to it instead.
	 */
	private DownloadListener listener;

	public static GiftAnimLoader getInstance(){
		if(sInstance == null){
			sInstance = new GiftAnimLoader();
		}
		return sInstance;
	}

	public GiftAnimLoader(){
	}

	public void cacheGiftList(List<GiftListBean.ResBean.GiftBean> giftList){
		List<AnimBean> dataList = new ArrayList<>();
		for(GiftListBean.ResBean.GiftBean bean : giftList){
			// The gift id becomes the AnimBean name and so becomes part of the preference key.
			dataList.add(new AnimBean(String.valueOf(bean.getGift_id()), bean.getGift_animation()));
		}
		downloadAnims(dataList);
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public void loadGiftList() {
		//获取礼物列表
		Map<String, Object> map = new HashMap<>();
		// The request always asks for gift_type 1 and second_id 1.
		map.put("gift_type", 1);
		map.put("second_id", 1);

		RequestHelper.enqueueCall(HttpUtils.getApiService().getGiftList(HttpUtils.requestJson(JsonUtils.toJson(map))),
				new RequestCallback() {
					@Override
					public void httpSuccess(String response, int id) {
						GiftListBean baseBean = JsonUtils.parseString(response, GiftListBean.class);
						// A null, non-"ok" or res-less reply is dropped silently, and httpFail
						// does nothing, so nothing is retried.
						if (baseBean != null) {
							if ("ok".equals(baseBean.getStatus())) {
								GiftListBean.ResBean res = baseBean.getRes();
								if (res != null) {
									List<GiftListBean.ResBean.GiftBean> giftList = res.getGift_list();
									cacheGiftList(giftList);
								}
							}
						}
					}

					@Override
					public void httpFail(String msg, int id) {
					}
				}
		);
	}

	public void cacheNewGiftList(List<GiftNewList.Gift> giftList) {
		List<AnimBean> dataList = new ArrayList<>();
		for (GiftNewList.Gift gift : giftList) {
			dataList.add(new AnimBean(String.valueOf(gift.getGift_id()), gift.getGift_animation()));
		}
		downloadAnims(dataList);
	}

	/**
	 * 拼接文件缓存目录
	 */
	public String getBaseUrl() {
		// Joins the cache directory with the URL directory of WebServiceConfig.game.
		return AppConfig.animCacheDir + WebServiceConfig.game.getUrlDir();
	}

	public String getFileName(String url) {
		if (EmptyChecker.isEmpty(url)) {
			// An empty URL gets a nanoTime-based name, so the name differs on every call.
			return String.valueOf(System.nanoTime());
		}
		return url.substring(url.lastIndexOf("/") + 1);
	}

	public void downloadAnims(List<AnimBean> mAnimsList) {
		for (AnimBean animBean : mAnimsList) {
			// Gift 12 with ".../fire.zip" gives the key "giftId12fire.zip"; unpackAnim writes the
			// same key.
			String key = "giftId" + animBean.getName() + getFileName(animBean.getUrl());
			String value = SpUtils.get(BaseApplication.getAppContext(), key, "");
			// A download starts only while the key is unset; unpackAnim sets the key only after a
			// successful unzip, so a failed unzip is fetched again next time.
			if (EmptyChecker.isEmpty(value)) {
				ResourceSaver.download(animBean.getUrl(), AppConfig.animCacheDir, "", new DownloadCallback() {
					@Override
					public void onResponse(okhttp3.Headers headers) {
						// A null header set is reported as a failed download.
						if (headers == null) {
							if (listener != null) {
								listener.onFinish(false);
							}
						}
					}

					@Override
					public void onFailure() {
						if (listener != null) {
							listener.onFinish(false);
						}
					}

					@Override
					public void onProgress(long progress, long max, boolean done) {
						YddApp.postOnMainThread(() -> {
							// With progress 512 and max 1024 the result is 50; integer division
							// reaches 100 only once progress reaches max, and max 0 gives 0 rather
							// than dividing by zero.
							int percent = max > 0 ? (int) ((progress * 100) / max) : 0;
							Timber.i("download  %d", percent);
							if (listener != null) {
								listener.onProgress(percent);
							}
							// Completion is detected by percent reaching 100, not by the done
							// flag, and onFinish(true) fires before unpacking.
							if (percent == 100) {
								if (listener != null) {
									listener.onFinish(true);
								}
								// Unpacking runs inside the main-thread post.
								unpackAnim(animBean);
							}
						});
					}
				});

			} else {
				LongLogger.logLong("AnimLoad", "已下载 key = " + key);
			}
		}
	}

	public void downloadAnim(String url, DownloadListener listener) {
		// A folder that already has both data.json and images counts as cached, so onSuccess(true)
		// is sent with no download and no onFinish.
		String animDir = getAnimDir(url);
		File picFile = new File(animDir + "/images");
		File jsonFile = new File(animDir + "/data.json");
		LongLogger.logLong("downLoad==",jsonFile.exists() + "--" + picFile.exists());

		if (jsonFile.exists() && picFile.exists()) {
			if (listener != null) {
				listener.onSuccess(true);
			}
		} else {
			ResourceSaver.download(url, AppConfig.animCacheDir, "", new DownloadCallback() {
				@Override
				public void onResponse(okhttp3.Headers headers) {
					if (headers == null) {
						if (listener != null) {
							listener.onFinish(false);
						}
					}
				}

				@Override
				public void onFailure() {
					if (listener != null) {
						listener.onFinish(false);
					}
				}

				@Override
				public void onProgress(long progress, long max, boolean done) {
					YddApp.postOnMainThread(() -> {
						int percent = max > 0 ? (int) ((progress * 100) / max) : 0;
						Timber.i("download  %d", percent);
						if (listener != null) {
							listener.onProgress(percent);
						}
						if (percent == 100) {
							if (listener != null) {
								listener.onFinish(true);
							}
							// The zip is looked for in animCacheDir under the name
							// UserSession.getFileNameFromUrl gives; if it is not there, no
							// onSuccess is sent.
							final String zipUrl = AppConfig.animCacheDir + UserSession.getFileNameFromUrl(url);
							File file = new File(zipUrl);
							if (!file.exists()) return;
							// "fire.zip" becomes "firezip", the same folder getAnimDir computes.
							final String reallyName = getFileName(url).replace(".", "");
							boolean isOk = UserSession.unzipFile(file, AppConfig.animCacheDir + reallyName);
							LongLogger.logLong("AnimLoad", "isOk");
							if (listener != null) {
								listener.onSuccess(isOk);
							}
							if (isOk) {
								// The zip is deleted only after a successful unzip; on failure it
								// stays and onSuccess(false) is sent.
								FileUtils.deleteRecursively(zipUrl);
							}
						}
					});
				}
			});
		}
	}

	public String getAnimDir(String url){
		// Uses the same dot-stripping rule as the unzip steps, so playAnim(view, url) finds what
		// was unpacked.
		final String reallyName = getFileName(url).replace(".", "");
		return AppConfig.animCacheDir + reallyName;
	}

	/**
	 * 解压后放到  dir = AppConfig.animCacheDir + 去掉点的文件名
	 */
	private void unpackAnim(AnimBean animBean) {
		String url = animBean.getUrl();
		if (TextUtils.isEmpty(url)) return;
		final String filePath = AppConfig.animCacheDir + UserSession.getFileNameFromUrl(url);
		File file = new File(filePath);
		if(!file.exists()) return;

		final String reallyName = getFileName(url).replace(".", "");
		boolean isOk = UserSession.unzipFile(file, AppConfig.animCacheDir + reallyName);
		LongLogger.logLong("AnimLoad", "isOk");
		if (isOk) {
			// The value stored is the unpacked folder; playAnim(view, name, url) reads it back
			// under the same key.
			SpUtils.put(BaseApplication.getAppContext(), "giftId" + animBean.getName() + getFileName(animBean.getUrl()), AppConfig.animCacheDir + reallyName);
			FileUtils.deleteRecursively(filePath);
		}
	}


	public void playAnim(LottieAnimationView lavPlay, long name, String url) {
		playAnim(lavPlay, String.valueOf(name), url);
	}

	public void playAnim(LottieAnimationView lavPlay, String name, String url) {
		// An unset key yields "", so the checked paths become "/images" and "/data.json".
		String animDir = SpUtils.get(BaseApplication.getAppContext(), "giftId" + name + GiftAnimLoader.getInstance().getFileName(url), "");
		File picFile = new File(animDir + "/images");
		File jsonFile = new File(animDir + "/data.json");

		LongLogger.logLong("AnimLoad", "JSON_FILE = " + jsonFile.exists());

		FileInputStream fis = null;
		if (jsonFile.exists()) {
			try {
				fis = new FileInputStream(jsonFile);
			} catch (Exception e) {
				// Clearing the key makes the next downloadAnims call fetch and unpack this gift
				// again.
				SpUtils.put(BaseApplication.getAppContext(), "giftId" + name + GiftAnimLoader.getInstance().getFileName(url), "");
				LongLogger.logLong("AnimLoad", "FileNotFoundException = " + e.getMessage());
				e.printStackTrace();
			}
		}
		// Both data.json and images are required; an opened stream is closed before returning.
		if (fis == null || !picFile.exists()) {
			LongLogger.logLong("AnimLoad", "动画资源不存在");
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ignored) {
				}
			}
			return;
		}
		String picDir = picFile.getAbsolutePath();
		lavPlay.enableMergePathsForKitKatAndAbove(true);
		// Each image asset is decoded from the images folder by its file name; a failed decode
		// returns a null bitmap.
		lavPlay.setImageAssetDelegate(asset -> {
			LongLogger.logLong("AnimLoad", "asset = " + asset.getId());
			Bitmap bitmap = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = true;
			try {
				bitmap = BitmapFactory.decodeFile(picDir + File.separator + asset.getFileName(), options);
			} catch (Exception e) {
				LongLogger.logLong("AnimLoad", "Exception = " + e.getMessage());
				e.printStackTrace();
			}

			return bitmap;
		});
		LottieComposition.Factory loader = null;

		loader.fromInputStream(fis, composition -> {
			LongLogger.logLong("AnimLoad", "onCompositionLoaded");
			try {
				lavPlay.setComposition(composition);
				lavPlay.playAnimation();
			} catch (Exception e) {
				// Clearing the key on a composition failure forces a fresh download next time.
				SpUtils.put(BaseApplication.getAppContext(), "giftId" + name + GiftAnimLoader.getInstance().getFileName(url), "");
				e.printStackTrace();
			}

		});
	}

	/**
	 * 播放 url 对应解压目录中的动画
	 */
	public void playAnim(LottieAnimationView lavPlay, String url) {
		// The folder comes from the URL alone, with no preference lookup, so any zip unpacked
		// under the same naming rule is found.
		String animDir = getAnimDir(url);
		File picFile = new File(animDir + "/images");
		File jsonFile = new File(animDir + "/data.json");

		LongLogger.logLong("AnimLoad", "JSON_FILE = " + jsonFile.exists());

		FileInputStream fis = null;
		if (jsonFile.exists()) {
			try {
				fis = new FileInputStream(jsonFile);
			} catch (Exception e) {
				LongLogger.logLong("AnimLoad", "FileNotFoundException = " + e.getMessage());
				e.printStackTrace();
			}
		}
		if (fis == null || !picFile.exists()) {
			LongLogger.logLong("AnimLoad", "动画资源不存在");
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ignored) {
				}
			}
			return;
		}
		String picDir = picFile.getAbsolutePath();
		lavPlay.enableMergePathsForKitKatAndAbove(true);
		lavPlay.setImageAssetDelegate(asset -> {
			LongLogger.logLong("AnimLoad", "asset = " + asset.getId());
			Bitmap bitmap = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = true;
			try {
				bitmap = BitmapFactory.decodeFile(picDir + File.separator + asset.getFileName(), options);
			} catch (Exception e) {
				LongLogger.logLong("AnimLoad", "Exception = " + e.getMessage());
				e.printStackTrace();
			}

			return bitmap;
		});
		LottieComposition.Factory loader = null;

		loader.fromInputStream(fis, composition -> {
			LongLogger.logLong("AnimLoad", "onCompositionLoaded");
			try {
				lavPlay.setComposition(composition);
				lavPlay.playAnimation();
			} catch (Exception e) {
				e.printStackTrace();
			}

		});
	}


	/**
	 * onProgress gets 0 to 100, onFinish reports the download result, and onSuccess reports the
	 * unzip result; only downloadAnim calls onSuccess.
	 */
	public interface DownloadListener {
		void onProgress(int progress);

		void onFinish(boolean isSuccess);

		void onSuccess(boolean isUnpackSuccess);
	}

}
