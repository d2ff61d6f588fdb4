/*
 * Presents a dialog of ways to earn extra score: rating the app, social pages, a rewarded video,
 * installing offered apps, or buying. Rewards are credited through ScoreManager. The constructor
 * calls onResume, which starts SponsorPay and asks its currency server for new coins, and then
 * initAds sets up Vungle and AdColony. A video request tries AdColony first and falls back to
 * Vungle when AdColony has no fill; a finished view on either adds the video score. Each reward
 * path runs on the UI thread and notifies the optional ExtraScoreDialogEvents listener so the host
 * can refresh its score display.
 */
package com.games.FourImagesOneWord.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.games.FourImagesOneWord.R;
import com.games.FourImagesOneWord.billing.util.BillingManager;
import com.games.FourImagesOneWord.bll.ScoreManager;
import com.games.FourImagesOneWord.bll.SettingsManager;
import com.games.FourImagesOneWord.bll.SoundManager;
import com.games.FourImagesOneWord.bll.StatusManager;
import com.games.FourImagesOneWord.common.CharacterUtils;
import com.games.FourImagesOneWord.common.ads.AdColonyAds;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.libs.common.CommonHelper;
import com.libs.common.DialogHelper;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class ExtraScoreDialog extends Dialog {

	private static final int VIDEO_REQUEST_CODE = 1234;

	/**
	 * Shared Vungle publisher, initialised in initAds and resumed or paused through onResume and
	 * onPause.
	 */
	final VunglePub vunglePub = VunglePub.getInstance();
	/**
	 * Reused for every Vungle play; runVungleVideo rewrites its incentive and sound settings
	 * before each play.
	 */
	final AdConfig overrideConfig = new AdConfig();

	/**
	 * Handler() binds to the looper of the thread that runs initAds, so posting
	 * adColonyAd_runnable runs the AdColony attempt on that thread.
	 */
	Handler adColonyAd_handler;
	Runnable adColonyAd_runnable;

	boolean adColonyVideoAvailable = false;

	/**
	 * Kept so onDestroy can remove exactly this listener instance.
	 */
	AdColonyAdAvailabilityListener adAvailabilityListener;

	LinearLayout llGoogleRate, llGooglePlus, llFacebook, llVideo,
			llApplication, llBuy, llLater;

	ScoreManager _ScoreManager;

	BillingManager _billingManager;

	/**
	 * Optional; when it is null, score changes are still applied but the host is not told.
	 */
	ExtraScoreDialogEvents extraScoreDialogEvents;
	/**
	 * Must be an Activity, because it is cast to Activity for UI-thread posts, orientation and the
	 * offer wall; each onResume call replaces it.
	 */
	Context context;

	/**
	 * Request code for the SponsorPay offer wall; the result goes to the host activity's
	 * onActivityResult, not to this dialog.
	 */
	private static final int OFFERWALL_REQUEST_CODE = 879510;

	/**
	 * Every handler here that touches the score or views posts to the activity's UI thread instead
	 * of acting on the callback's thread.
	 */
	private final EventListener vungleListener = new EventListener() {

		@Override
		public void onVideoView(boolean isCompletedView, int watchedMillis,
				int videoDurationMillis) {
			Log.d("vungle", "onVideoView");
			// Only a fully watched video earns the reward; a partial view or a null context gives
			// nothing.
			if (isCompletedView && context != null) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The score is added before dismiss and notification, so the host reads
						// the updated value inside OnChangeScore.
						ScoreManager.getInstance(context)
								.addScoreForVideoShow();

						ExtraScoreDialog.this.dismiss();

				        if (extraScoreDialogEvents != null) {
				        	extraScoreDialogEvents.OnChangeScore();
				        }		
					}
				});
			}
		}

		@Override
		public void onAdStart() {
			Log.d("vungle", "onAdStart : ");
		}

		@Override
		public void onAdUnavailable(String reason) {
			// Vungle is only played after AdColony reported no fill, so reaching this alert means
			// neither network had a video; the alert's handler does nothing and the dialog stays
			// open.
			Log.d("vungle", "onAdUnavailable : " + reason);
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					DialogHelper.alert(context,
							R.string.extra_score_title,
							R.string.ad_unavailable, new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);

									return;
								}
							});
				}
			});

		}

		@Override
		public void onAdPlayableChanged(boolean playable) {
		}

		// Only logs; the reward is granted in onVideoView, not here.
		@Override
		public void onAdEnd(boolean wasCallToActionClicked) {
			Log.d("vungle", "onAdEnd");

		}
	};
	
	
	/**
	 * Precondition: context is an Activity. onResume runs first so that context is bound, and
	 * SponsorPay started, before initAds registers the ad listeners.
	 */
	public ExtraScoreDialog(Context context, BillingManager billingManager,
			ScoreManager scoreManager) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		this.context = context;
		_billingManager = billingManager;
		_ScoreManager = scoreManager;

		onResume(context);

		initAds();
	}

	/**
	 * Sets up both video networks. Vungle gets its app id and the listener above. AdColony is
	 * configured, a reusable play runnable is built, and an availability listener is registered
	 * that can offer a video on its own.
	 */
	private void initAds() {
		// VUNGLE
		vunglePub.init(getContext(), SettingsManager.getInstance(getContext())
				.getVungleAppId());
		vunglePub.setEventListeners(vungleListener);

		// AdColony
		AdColonyAds.configure((Activity) context);
		// On phones the host activity is locked to portrait; this is a lasting change to the
		// activity, not limited to the time this dialog is shown.
		if (!AdColony.isTablet()) {
			((Activity) context)
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		adColonyAd_handler = new Handler();
		// Builds a fresh AdColonyVideoAd on each run, so each attempt carries its own result
		// listener.
		adColonyAd_runnable = new Runnable() {
			public void run() {
				AdColonyVideoAd ad = new AdColonyVideoAd(SettingsManager
						.getInstance(context).getAdColonyZoneId())
						.withListener(new AdColonyAdListener() {

							@Override
							public void onAdColonyAdAttemptFinished(
									AdColonyAd ad) {

								// An attempt that is neither no-fill nor shown falls through both
								// branches: no score, no Vungle fallback, and the dialog stays
								// open.
								if (context != null) {
									// No AdColony fill: fall back to Vungle
									if (ad.noFill()) {

										((Activity) context).runOnUiThread(new Runnable() {
													@Override
													public void run() {
														runVungleVideo();
													}
										});
									} else if (ad.shown()) {
										((Activity) context).runOnUiThread(new Runnable() {
													@Override
													public void run() {
														// Same order as the Vungle path: add the video
														// score, dismiss, then notify the host.
														ScoreManager
																.getInstance(
																		getContext())
																.addScoreForVideoShow();

														ExtraScoreDialog.this
																.dismiss();

														if (extraScoreDialogEvents != null) {
															extraScoreDialogEvents
																	.OnChangeScore();
														}
													}
												});
									}
								}
							}

							@Override
							public void onAdColonyAdStarted(AdColonyAd startedAd) {

							}
						});

				// The outcome of show() comes back only through onAdColonyAdAttemptFinished above.
				ad.show();
			}
		};
		
		// The assignment inside the call keeps the reference for onDestroy. While the listener is
		// registered, availability changes can prompt the user even after this dialog has been
		// dismissed.
		AdColony.addAdAvailabilityListener(adAvailabilityListener = new AdColonyAdAvailabilityListener() {

			public void onAdColonyAdAvailabilityChange(boolean available,
					String zone_id) {
				adColonyVideoAvailable = available;

				if (available && context != null) {
					((Activity) context).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Offers a video only to players below 1000 points; at 999 the confirm
							// dialog appears, and at 1000 nothing is shown.
							if (StatusManager.getInstance(context)
									.getCurrentScore() < 1000) {
								DialogHelper.confirm(getContext(),
										R.string.ad_video_available_title,
										R.string.ad_video_available,
										new Handler() {
											@Override
											public void handleMessage(
													Message msg) {
												super.handleMessage(msg);

												if (context != null) {
													// Yes posts the same runnable as the video button,
													// so both entry points share the
													// AdColony-then-Vungle flow and its reward.
													if (msg.what == DialogHelper.Result_YES) {
														adColonyAd_handler.post(adColonyAd_runnable);
													}
												}
											}
										});
							}
						}
					});
				}
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflating The DialogView
		View dialogView = inflater.inflate(R.layout.dialog_extra_score, null,
				false);

		llGoogleRate = (LinearLayout) dialogView
				.findViewById(R.id.llGoogleRate);
		llGooglePlus = (LinearLayout) dialogView.findViewById(R.id.llGooglePlus);
		llFacebook = (LinearLayout) dialogView.findViewById(R.id.llFacebook);
		llVideo = (LinearLayout) dialogView.findViewById(R.id.llVideo);
		llApplication = (LinearLayout) dialogView.findViewById(R.id.llApplication);
		llBuy = (LinearLayout) dialogView.findViewById(R.id.llBuy);
		llLater = (LinearLayout) dialogView.findViewById(R.id.llLater);

		// The buy row is hidden when in-app purchases are disabled in settings.
		if (!SettingsManager.getInstance(context).inPurchasesIsEnabled()) {
			llBuy.setVisibility(View.GONE);
		}

		// Each one-time social row is hidden once its status flag is set, and the click handlers
		// set that flag, so a claimed row does not reappear in later dialogs.
		if (StatusManager.getInstance(context).isGoogleRate()) {
			llGoogleRate.setVisibility(View.GONE);
		}
		if (StatusManager.getInstance(context).isGooglePlus()) {
			llGooglePlus.setVisibility(View.GONE);
		}
		if (StatusManager.getInstance(context).isFacebookLike()) {
			llFacebook.setVisibility(View.GONE);
		}

		TextView tvGoogleRate = (TextView) dialogView
				.findViewById(R.id.tvGoogleRate);
		TextView tvGooglePlus = (TextView) dialogView
				.findViewById(R.id.tvGooglePlus);
		TextView tvFacebook = (TextView) dialogView.findViewById(R.id.tvFacebook);
		TextView tvVideo = (TextView) dialogView.findViewById(R.id.tvVideo);
		TextView tvApplication = (TextView) dialogView
				.findViewById(R.id.tvApplication);

		// Each label's layout text is a format pattern. The needed score is inserted, e.g. "%s"
		// with 50 gives "50", and the result is then passed through
		// CharacterUtils.convertToArabicNumbers.
		tvGoogleRate.setText(CharacterUtils.convertToArabicNumbers(String
				.format(tvGoogleRate.getText().toString(), String
						.valueOf(_ScoreManager.getScoreForGoogleRateNeeded()))));
		tvGooglePlus.setText(CharacterUtils.convertToArabicNumbers(String
				.format(tvGooglePlus.getText().toString(), String
						.valueOf(_ScoreManager.getScoreForGooglePlusNeeded()))));
		tvFacebook.setText(CharacterUtils.convertToArabicNumbers(String
				.format(tvFacebook.getText().toString(), String
						.valueOf(_ScoreManager.getScoreForFacebookLikeNeeded()))));
		tvVideo.setText(CharacterUtils.convertToArabicNumbers(String.format(tvVideo
				.getText().toString(), String.valueOf(_ScoreManager
				.getScoreForVideoShowNeeded()))));
		tvApplication.setText(CharacterUtils.convertToArabicNumbers(String.format(
				tvApplication.getText().toString(), String.valueOf(_ScoreManager
						.getScoreForInstallApplicationNeeded()))));

		llGoogleRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(context, SoundManager.Sounds.button);
				// Nothing happens when offline; the flag and score change only after the online
				// check passes.
				if (CommonHelper.isOnline(context, true)) {
					Intent intent = new Intent(
							Intent.ACTION_VIEW);
					intent.setData(Uri.parse(SettingsManager.getInstance(
							context).getApplicationURL()));

					// The flag and score are set right after the page is launched, with no
					// confirmation step in between.
					getContext().startActivity(intent);

					// Because the flag is set first, the isGoogleRate check below is true and the
					// row is hidden in this dialog instance too.
					StatusManager.getInstance(getContext()).setGoogleRate(true);					
					_ScoreManager.addScoreForGoogleRate();				
					ExtraScoreDialog.this.dismiss();
										
					if (StatusManager.getInstance(getContext())
							.isGoogleRate()) {
						llGoogleRate.setVisibility(View.GONE);
					}					
					if (extraScoreDialogEvents != null) {
						extraScoreDialogEvents.OnChangeScore();
					}
				}
			}
		});

		llGooglePlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(getContext(),
						SoundManager.Sounds.button);

				if (CommonHelper.isOnline(context, true)) {
					Intent intent = new Intent(
							Intent.ACTION_VIEW);
					// Opens the same application URL as the rate row; only the status flag and the
					// score method differ.
					intent.setData(Uri.parse(SettingsManager
							.getInstance(getContext())
							.getApplicationURL()));

					getContext().startActivity(intent);

					StatusManager.getInstance(getContext()).setGooglePlus(
							true);
					_ScoreManager.addScoreForGooglePlus();					
					ExtraScoreDialog.this.dismiss();
					
					if (StatusManager.getInstance(getContext())
							.isGooglePlus()) {
						llGooglePlus.setVisibility(View.GONE);
					}
					
					if (extraScoreDialogEvents != null) {
						extraScoreDialogEvents.OnChangeScore();
					}
				}
			}
		});

		llFacebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(getContext(),
						SoundManager.Sounds.button);

				if (CommonHelper.isOnline(context, true)) {
					Intent intent = new Intent(
							Intent.ACTION_VIEW);
					// Opens the Facebook URL from settings, then marks the like and adds its score
					// in the same order as the other social rows.
					intent.setData(Uri.parse(SettingsManager.getInstance(getContext())
							.getFacebookURL()));
					getContext().startActivity(intent);

					StatusManager.getInstance(getContext())
							.setFacebookLike(true);
					_ScoreManager.addScoreForFacebookLike();					
					ExtraScoreDialog.this.dismiss();
					
					if (StatusManager.getInstance(getContext())
							.isFacebookLike()) {
						llFacebook.setVisibility(View.GONE);
					}
					
					if (extraScoreDialogEvents != null) {
						extraScoreDialogEvents.OnChangeScore();
					}
				}
			}
		});

		llVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(getContext(),
						SoundManager.Sounds.button);
				// The attempt runs through the handler, and the toast asks the user to wait. The
				// dialog stays open until a video reward dismisses it.
				if (CommonHelper.isOnline(context, true)) {
					// ADCOLONY
					adColonyAd_handler.post(adColonyAd_runnable);					
					CommonHelper.showToast(context, R.string.PleaseWaite);
				}
			}
		});
		
		llApplication.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(getContext(),
						SoundManager.Sounds.button);

				if (CommonHelper.isOnline(context, true)) {
					// An explanation is shown first, and only the OK result opens the offer wall.
					// Coins earned there are credited later through requestListener, when onResume
					// asks the currency server again.
					DialogHelper.alert(getContext(),
									R.string.extra_score_title,
									R.string.extra_score_install_applications_note,
									new Handler() {
										@Override
										public void handleMessage(Message msg) {
											super.handleMessage(msg);

											if (msg.what == DialogHelper.Result_OK) {
												SoundManager.playSound(getContext(),
														SoundManager.Sounds.button);

												// The host activity starts the offer wall with
												// OFFERWALL_REQUEST_CODE, and this dialog is left
												// open behind it.
												Intent offerIntent = SponsorPayPublisher
														.getIntentForOfferWallActivity(
																getContext().getApplicationContext(),
																true);
												((Activity) context)
														.startActivityForResult(
																offerIntent,
																OFFERWALL_REQUEST_CODE);

												CommonHelper.showToast(context, R.string.PleaseWaite);
											}
										}
									});
				}
			}
		});
		
		llBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(getContext(),
						SoundManager.Sounds.button);

				if (CommonHelper.isOnline(context, true)) {
					// The purchase dialog is shown before this one is dismissed, and both use the
					// same BillingManager.
					BuyScoreDialog buyScoreDialog = new BuyScoreDialog(getContext(), _billingManager);
					buyScoreDialog.show();	

					ExtraScoreDialog.this.dismiss();
				}
			}
		});
		
		llLater.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.playSound(getContext(),
						SoundManager.Sounds.button);
				ExtraScoreDialog.this.dismiss();	
			}
		});

		// Assinging DialogView Inflated Above To The Current
		// Dialog
		setContentView(dialogView);

		// Allowing The Dialog To Be Cancelled
		setCancelable(true);
	}

	/**
	 * Rebinds context to the given activity, resumes Vungle, then starts SponsorPay with the app
	 * id and security token from settings and requests any coins earned since the last check.
	 */
	public void onResume(Context context) {

		this.context = context;		

		// VUNGLE
		vunglePub.onResume();

		// SponsorPay
		try {
			// A RuntimeException from starting SponsorPay or requesting coins is printed and
			// swallowed, so the dialog still works without offer-wall credit.
			SponsorPay.start(
					SettingsManager.getInstance(context).getSponsorPayAppId(), null,
					SettingsManager.getInstance(context)
							.getSponsorPaySecurityToken(), (Activity) context);

			// The reply arrives asynchronously at requestListener, carrying the coin delta and the
			// latest transaction id.
			SponsorPayPublisher.requestNewCoins(getContext(), requestListener);
		} catch (RuntimeException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Only Vungle needs pausing here; AdColony pause is left to the host through
	 * AdColonyAds.pause.
	 */
	public void onPause() {
		// VUNGLE
		vunglePub.onPause();
	}

	/**
	 * The host should call this from its own onDestroy. AdColony keeps its listeners statically,
	 * so this one is removed with its host.
	 */
	public void onDestroy() {
		// After removal, availability changes no longer open the video prompt.
		AdColony.removeAdAvailabilityListener(adAvailabilityListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@SuppressWarnings("deprecation")
	SPCurrencyServerListener requestListener = new SPCurrencyServerListener() {
		@Override
		public void onSPCurrencyServerError(SPCurrencyServerErrorResponse response) {
			Log.d("SPCurrencyServerListener",
					"Request or Response Error: " + response.getErrorType());
		}

		@Override
		public void onSPCurrencyDeltaReceived(
				SPCurrencyServerSuccesfulResponse response) {

			Log.d("SPCurrencyServerListener",
					"Response From Currency Server. Delta of Coins: "
							+ String.valueOf(response.getDeltaOfCoins())
							+ ", Latest Transaction Id: "
							+ response.getLatestTransactionId());

			// Only a positive delta is credited; zero or a negative delta changes nothing. The
			// delta is narrowed to int before it is added.
			if (response.getDeltaOfCoins() > 0) {

				final int coins = (int) response.getDeltaOfCoins();

				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Unlike the video paths, the dialog is not dismissed here; the host is
						// only notified so it can refresh the shown score.
						ScoreManager.getInstance(context)
								.addScoreForInstallApplication(coins);
						
						if (extraScoreDialogEvents != null) {
							extraScoreDialogEvents.OnChangeScore();
						}
					}
				});
			}
		}
	};
	
	/**
	 * Pass null to stop notifications; rewards are still applied without a listener.
	 */
	public void setExtraScoreDialogEvents(
			ExtraScoreDialogEvents extraScoreDialogEvents) {
		this.extraScoreDialogEvents = extraScoreDialogEvents;
	}
	
	/**
	 * In this class OnChangeScore is only called on the UI thread, after the score has already
	 * been changed.
	 */
	public interface ExtraScoreDialogEvents {
		void OnChangeScore();
	}

	/**
	 * Reached only from the AdColony no-fill branch, on the UI thread. The play is marked
	 * incentivized, and sound is turned on only when the game is not muted.
	 */
	private void runVungleVideo() {
		overrideConfig.setIncentivized(true);
		overrideConfig.setSoundEnabled(!StatusManager.getInstance(context)
				.isMute());
		vunglePub.playAd(overrideConfig);
	}

}
