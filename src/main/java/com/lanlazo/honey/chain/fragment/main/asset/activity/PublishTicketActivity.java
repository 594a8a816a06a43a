/*
 * Screen for creating a ticket of one of three kinds (full-reduce, discount or exchange): it
 * collects name, face value, usage rule, issue count, validity, distribution, per-user limit and
 * listing status. initView attaches one shared OnTextChangedListener to every edit so the hint
 * labels update as the user types, and it selects full-reduce as the starting kind through
 * jumpTicketType. When publish is tapped, refreshHints first marks every gap at once. publish then
 * checks the fields in order, stops with a toast at the first problem, and copies valid values
 * into the BodyPublishTicket held in publishBody. publish ends with uploadPhotos, and
 * onUploadComplete adds the uploaded file list to that same body and sends it, so it relies on
 * publish having built publishBody first.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.FileUploadBean;
import com.lanlazo.honey.chain.bean.PublishBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.event.EventBusDealInfo;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.BodyPublishTicket;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.widget.ClearEditText;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DictPickerPopup;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fields used below but not declared here (submitButton, uploadRequest, toast, focusListener,
 * viewScroll, editAssetIntroduce) come from the BasePublishActivity superclass chain.
 */
public class PublishTicketActivity extends BasePublishActivity {
	@BindView(R.id.editName)
	ClearEditText editName;
	@BindView(R.id.editWorth)
	ClearEditText editWorth;
	@BindView(R.id.editFull)
	ClearEditText editFull;
	@BindView(R.id.editReduce)
	ClearEditText editReduce;
	@BindView(R.id.editExchange)
	ClearEditText editExchange;
	@BindView(R.id.editIssueCount)
	ClearEditText editIssueCount;
	@BindView(R.id.editExchangeCount)
	ClearEditText editExchangeCount;

	/**
	 * Discount-rule inputs: minimum spend, ratio and deduction amount. The first two together set
	 * the hint text on the third.
	 */
	@BindView(R.id.editDiscountLimitMoney)
	ClearEditText editDiscountLimitMoney;
	@BindView(R.id.editDiscountRatio)
	ClearEditText editDiscountRatio;
	@BindView(R.id.editDiscountLimit_deductionMoney)
	ClearEditText editDiscountLimit_deductionMoney;

	/**
	 * Custom validity option. Its label shows the picked end time and is cleared when another
	 * validity option is checked.
	 */
	@BindView(R.id.radioCustom)
	RadioButton radioCustom;
	@BindView(R.id.radioGroupValidity)
	RadioGroup radioGroupValidity;
	@BindView(R.id.textExchangeType)
	TextView textExchangeType;
	@BindView(R.id.radioGroupShopStatus)
	RadioGroup radioGroupShopStatus;
	@BindView(R.id.radioGroupGiveOut)
	RadioGroup radioGroupGiveOut;
	/**
	 * Hint labels, one per form section, made visible when that section is missing or out of
	 * range.
	 */
	@BindView(R.id.tvHintUp)
	TextView tvHintUp;
	@BindView(R.id.tvHintName)
	TextView tvHintName;
	@BindView(R.id.tvHintWorth)
	TextView tvHintWorth;
	@BindView(R.id.tvHintRule)
	TextView tvHintRule;
	@BindView(R.id.tvHintIssueCount)
	TextView tvHintIssueCount;
	@BindView(R.id.tvHintTime)
	TextView tvHintTime;
	@BindView(R.id.tvHintGiveOut)
	TextView tvHintGiveOut;
	@BindView(R.id.tvHintLimit)
	TextView tvHintLimit;
	@BindView(R.id.tvHintExchange)
	TextView tvHintExchange;

	/**
	 * Per-user limit counts. They sit inside the limit rows and use focusChangeListener, so
	 * focusing one also selects its row.
	 */
	@BindView(R.id.editEverybodyReceiveDay)
	ClearEditText editEverybodyReceiveDay;
	@BindView(R.id.editEverybodyReceiveTotal)
	ClearEditText editEverybodyReceiveTotal;
	@BindView(R.id.viewExchangeType)
	View viewExchangeType;
	@BindView(R.id.textTipTop)
	TextView textTipTop;
	@BindView(R.id.textTipContent)
	TextView textTipContent;
	@BindView(R.id.viewTips)
	View viewTips;
	@BindView(R.id.viewGetRule)
	View viewGetRule;
	/**
	 * Only the rule panel for the current ticketType is visible; jumpTicketType switches them, and
	 * viewGetRule is shown for full-reduce and discount and hidden for exchange.
	 */
	@BindView(R.id.viewRule_exchange)
	View viewRule_exchange;
	@BindView(R.id.viewRule_FullReduce)
	View viewRule_FullReduce;
	@BindView(R.id.viewRule_Discount)
	View viewRule_Discount;
	@BindView(R.id.viewPlaceholder)
	View viewPlaceholder;
	/**
	 * Created on the first call to showTimerPickerPopup and reused after that. Its submitted flag
	 * is what publish and refreshHints read to tell whether a custom end time was chosen.
	 */
	private DateTimePopup validityPicker;
	/**
	 * Built once, on its first show, with the list loaded at that moment.
	 */
	private DictPickerPopup exchangeTypePicker;
	/**
	 * Chosen ticket kind, set to full_reduce by initView before any tap, so the switches in
	 * refreshHints and publish have a value to read.
	 */
	private HoneyConstant.TicketType ticketType;
	/**
	 * Per-user limit choice: 0 means nothing chosen yet, 1 no limit, 2 a total per person, 3 a
	 * count per person per day. clickLimit sets it, and both hint routines read it.
	 */
	private int limitType = 0;

	/**
	 * Shared by every edit in the form. Each block acts only when the changed edit is its own
	 * field, so a label reflects the field last touched rather than the whole form; the
	 * exchange-hint reset and the limit check at the end run for any edit.
	 */
	ClearEditText.OnTextChangedListener textChangeListener = editText -> {
		// Recomputes the deduction hint when minimum spend or ratio changes. The ratio is read in
		// tenths: spend 100 with ratio 8 gives 100 - 8/10*100 = 20, shown after a ≥ sign. A ratio
		// of 10 or more gives 0 or less, which is shown after a > sign instead.
		if (editDiscountLimitMoney == editText || editDiscountRatio == editText) {
			if (TextUtils.isEmpty(editDiscountLimitMoney.getText().toString()) || TextUtils.isEmpty(editDiscountRatio.getText().toString())) {
				editDiscountLimit_deductionMoney.setHint(R.string.hint_count_range_9999);
			} else {
				// A lone "." cannot be parsed as a number, so the hint is left as it was until a
				// digit is typed.
				if (editDiscountLimitMoney.getText().toString().equals(".") || editDiscountRatio.getText().toString().equals(".")) {
					return;
				}
				float limitMoney = Float.parseFloat(editDiscountLimitMoney.getText().toString());
				double ratio = Double.parseDouble(editDiscountRatio.getText().toString());
				double result = limitMoney - ratio / 10 * limitMoney;
				if (result > 0) {
					editDiscountLimit_deductionMoney.setHint("≥" + NumberFormatUtil.formatRoundedTwoDecimals(result));
				} else {
					editDiscountLimit_deductionMoney.setHint(">" + NumberFormatUtil.formatRoundedTwoDecimals(result));
				}
			}
		}
		if (editName == editText) {
			if (TextUtils.isEmpty(editName.getText().toString())) {
				tvHintName.setVisibility(View.VISIBLE);
			} else {
				tvHintName.setVisibility(View.GONE);
			}
		}
		// An empty value shows the fill-in message. Otherwise the value is range checked.
		if (editWorth == editText) {
			if (TextUtils.isEmpty(editWorth.getText().toString())) {
				tvHintWorth.setVisibility(View.VISIBLE);
				tvHintWorth.setText("请填写面值");
			} else {
				tvHintWorth.setVisibility(View.GONE);
				// Face value must be from 1 to 9999. Text that starts or ends with "." is not parsed.
				String worth = editWorth.getText().toString();
				// For example, "0.5" and "12000" show the range message, "20" hides it, and "." or
				// "5." leave the label hidden.
				if (!worth.startsWith(".") && !worth.endsWith(".")
						&& (Double.parseDouble(worth) < 1 || Double.parseDouble(worth) > 9999)) {
					tvHintWorth.setVisibility(View.VISIBLE);
					tvHintWorth.setText("请填写1～9999之间的数字");
				} else {
					tvHintWorth.setVisibility(View.GONE);
				}
			}
		}
		// The issue count must be 1 to 100000, so 0 or 100001 bring the range message back.
		if (editIssueCount == editText) {
			if (TextUtils.isEmpty(editIssueCount.getText().toString())) {
				tvHintIssueCount.setVisibility(View.VISIBLE);
			} else {
				tvHintIssueCount.setVisibility(View.GONE);
				if (Integer.parseInt(editIssueCount.getText().toString()) < 1 || Integer.parseInt(editIssueCount.getText().toString()) > 100000) {
					tvHintIssueCount.setVisibility(View.VISIBLE);
					tvHintIssueCount.setText("请填写1～100000之间的数字");
				} else {
					tvHintIssueCount.setVisibility(View.GONE);
				}
			}
		}
		// Cleared on every change, so only an edit to editExchange while in exchange mode can show
		// this hint again.
		tvHintExchange.setVisibility(View.GONE);
		if (ticketType != null) {
			switch (ticketType) {
				//满减
				case full_reduce:
					// Minimum spend uses the same 1 to 9999 rule as face value. When it passes but
					// the deduction is empty, the label shows again with whatever text it last
					// held.
					if (editFull == editText) {
						if (TextUtils.isEmpty(editFull.getText().toString())) {
							tvHintRule.setVisibility(View.VISIBLE);
							tvHintRule.setText("请填写使用规则");
						} else {
							tvHintRule.setVisibility(View.GONE);
							if (!editFull.getText().toString().startsWith(".") && !editFull.getText().toString().endsWith(".")
									&& (Double.parseDouble(editFull.getText().toString()) < 1 || Double.parseDouble(editFull.getText().toString()) > 9999)) {
								tvHintRule.setVisibility(View.VISIBLE);
								tvHintRule.setText("请填写满减1～9999之间的数字");
							} else if (TextUtils.isEmpty(editReduce.getText().toString())) {
								tvHintRule.setVisibility(View.VISIBLE);
							} else {
								tvHintRule.setVisibility(View.GONE);
							}
						}
					}
					if (editReduce == editText) {
						if (TextUtils.isEmpty(editReduce.getText().toString())) {
							tvHintRule.setVisibility(View.VISIBLE);
						} else {
							tvHintRule.setVisibility(View.GONE);
							tvHintExchange.setVisibility(View.GONE);
						}
					}
					tvHintExchange.setVisibility(View.GONE);
					break;
				//折扣
				case discount:
					// Discount minimum spend uses the same range rule as full-reduce. When it
					// passes, the label still shows until ratio and deduction are both filled.
					if (editDiscountLimitMoney == editText) {
						if (TextUtils.isEmpty(editDiscountLimitMoney.getText().toString())) {
							tvHintRule.setVisibility(View.VISIBLE);
							tvHintRule.setText("请填写使用规则");
						} else {
							tvHintRule.setVisibility(View.GONE);
							if (!editDiscountLimitMoney.getText().toString().startsWith(".") && !editDiscountLimitMoney.getText().toString().endsWith(".")
									&& (Double.parseDouble(editDiscountLimitMoney.getText().toString()) < 1 || Double.parseDouble(editDiscountLimitMoney.getText().toString()) > 9999)) {
								tvHintRule.setVisibility(View.VISIBLE);
								tvHintRule.setText("请填写满减1～9999之间的数字");
							} else if (TextUtils.isEmpty(editDiscountRatio.getText().toString()) || TextUtils.isEmpty(editDiscountLimit_deductionMoney.getText().toString())) {
								tvHintRule.setVisibility(View.VISIBLE);
								tvHintRule.setText("请填写使用规则");
							} else {
								tvHintRule.setVisibility(View.GONE);
							}
						}
					}
					// Ratio and deduction are only checked for being present; their values are not
					// range checked here.
					if (editDiscountRatio == editText || editDiscountLimit_deductionMoney == editText) {
						if (TextUtils.isEmpty(editDiscountRatio.getText().toString()) || TextUtils.isEmpty(editDiscountLimit_deductionMoney.getText().toString())) {
							tvHintRule.setVisibility(View.VISIBLE);
							tvHintRule.setText("请填写使用规则");
							tvHintExchange.setVisibility(View.GONE);
						} else {
							tvHintRule.setVisibility(View.GONE);
							tvHintExchange.setVisibility(View.GONE);
						}
					} else {
						tvHintExchange.setVisibility(View.GONE);
					}
					break;
				case exchange:
					if (editExchange == editText) {
						if (TextUtils.isEmpty(editExchange.getText().toString())) {
							tvHintExchange.setVisibility(View.VISIBLE);
						} else {
							tvHintExchange.setVisibility(View.GONE);
						}
					}
					break;
				default:
					break;
			}
		}
		// The limit hint looks only at the edit of the chosen row. It runs for every edit, so
		// typing in any field refreshes it.
		if (limitType == 2) {
			if (TextUtils.isEmpty(editEverybodyReceiveTotal.getText().toString())) {
				tvHintLimit.setVisibility(View.VISIBLE);
			} else {
				tvHintLimit.setVisibility(View.GONE);
			}
		}
		if (limitType == 3) {
			if (TextUtils.isEmpty(editEverybodyReceiveDay.getText().toString())) {
				tvHintLimit.setVisibility(View.VISIBLE);
			} else {
				tvHintLimit.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Used only by the two limit edits. A focus change on one first selects its row through
	 * clickLimit and then reaches the shared focusListener.
	 */
	View.OnFocusChangeListener focusChangeListener = this::onEditFocusChanged;
	private void onEditFocusChanged(View view, boolean hasFocus) {
		// The edit's parent is the row passed to clickLimit, which returns at once when that row
		// is already chosen.
		clickLimit((View) view.getParent());
		focusListener.onFocusChange(view, hasFocus);
	}
	/**
	 * Exchange items from the server. The field is null until the first successful load and is
	 * then kept, so later taps open the picker without a new request.
	 */
	List<DictInfoBean> exchangeTypeList;
	/**
	 * Called again at the end of clickLimit, because clickLimit detaches these listeners while it
	 * clears text and moves focus.
	 */
	private void bindEditFocusListeners() {
		editEverybodyReceiveTotal.setOutOnFocusChangeListener(focusChangeListener);
		editEverybodyReceiveDay.setOutOnFocusChangeListener(focusChangeListener);
	}

	/**
	 * Last tapped kind tab, kept so its selected state can be cleared when a different tab is
	 * tapped.
	 */
	View ticketTypeView;
	/**
	 * Switches the form to the tapped kind: it marks the tab, stores ticketType and shows only the
	 * matching rule panel. The mirroring textWatcher is removed in every case before anything is
	 * added, so only full-reduce carries it, and tapping full-reduce twice does not attach it
	 * twice.
	 */
	@OnClick({R.id.textDiscount, R.id.textFullReduce, R.id.textExchange})
	public void jumpTicketType(View view) {
		if (ticketTypeView != null) {
			ticketTypeView.setSelected(false);
		}
		view.setSelected(true);
		ticketTypeView = view;
		switch (view.getId()) {
			case R.id.textDiscount:
				ticketType = HoneyConstant.TicketType.discount;
				editWorth.removeTextChangedListener(textWatcher);
				editReduce.removeTextChangedListener(textWatcher);
				KeyboardUtils.hideKeyboard(this, getWindow().getDecorView());
				viewGetRule.setVisibility(View.VISIBLE);
				viewRule_FullReduce.setVisibility(View.GONE);
				viewRule_Discount.setVisibility(View.VISIBLE);
				viewRule_exchange.setVisibility(View.GONE);
				tvHintExchange.setVisibility(View.GONE);
				break;
			case R.id.textFullReduce:
				ticketType = HoneyConstant.TicketType.full_reduce;
				editWorth.removeTextChangedListener(textWatcher);
				editReduce.removeTextChangedListener(textWatcher);
				// In full-reduce, face value and deduction mirror each other through textWatcher,
				// so typing 50 in either one puts 50 in the other.
				editWorth.addTextChangedListener(textWatcher);
				editReduce.addTextChangedListener(textWatcher);
				viewGetRule.setVisibility(View.VISIBLE);
				viewRule_FullReduce.setVisibility(View.VISIBLE);
				viewRule_Discount.setVisibility(View.GONE);
				viewRule_exchange.setVisibility(View.GONE);
				tvHintExchange.setVisibility(View.GONE);
				break;
			case R.id.textExchange:
				ticketType = HoneyConstant.TicketType.exchange;
				editWorth.removeTextChangedListener(textWatcher);
				editReduce.removeTextChangedListener(textWatcher);
				KeyboardUtils.hideKeyboard(this, getWindow().getDecorView());
				viewGetRule.setVisibility(View.GONE);
				viewRule_FullReduce.setVisibility(View.GONE);
				viewRule_Discount.setVisibility(View.GONE);
				viewRule_exchange.setVisibility(View.VISIBLE);
				tvHintRule.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * The tip texts start fully transparent. Height is read inside post so that it is measured
	 * after layout. The scroll view then moves from that height to 0 over 600 ms, and
	 * TipFadeAnimatorListener receives the animator's events.
	 */
	private void startTipAnimation() {
		textTipTop.setAlpha(0);
		textTipContent.setAlpha(0);
		viewTips.post(() -> {
			final int height = viewTips.getHeight();
			AnimUtil.enableAnimations();
			ValueAnimator animator = ValueAnimator.ofInt(height, 0).setDuration(600);
			animator.addUpdateListener(valueAnimator -> {
				// viewScroll may be null, and each frame is skipped when it is.
				if (viewScroll != null) {
					viewScroll.smoothScrollTo(0, (Integer) valueAnimator.getAnimatedValue());
				}
			});
			animator.addListener(new TipFadeAnimatorListener(this));
			animator.start();
		});
	}

	/**
	 * Selects one per-user limit row, either from a tap or through onEditFocusChanged. It returns
	 * at once for the row already selected. Otherwise it empties both limit counts, so a count
	 * never carries over to another row, and it sets limitType from the row id.
	 */
	@OnClick({R.id.limitEverybodyDay, R.id.limitEverybodyTotal, R.id.limitNull})
	public void clickLimit(View view) {
		if (limitGroup != null && limitGroup.getId() == view.getId()) {
			return;
		}
		// Focus listeners are detached while the text is cleared and focus moves, and
		// bindEditFocusListeners rebinds them at the end. This keeps these steps from calling back
		// into this method through onEditFocusChanged.
		editEverybodyReceiveTotal.setOutOnFocusChangeListener(null);
		editEverybodyReceiveDay.setOutOnFocusChangeListener(null);
		editEverybodyReceiveTotal.setText(null);
		editEverybodyReceiveDay.setText(null);
		if (limitGroup != null) {
			limitGroup.setSelected(false);
			// A row with more than two children is taken to hold its edit at index 1, and that
			// edit gives up focus as its row is deselected.
			if (limitGroup.getChildCount() > 2) {
				ClearEditText editText = (ClearEditText) limitGroup.getChildAt(1);
				editText.clearFocus();
			}
		}
		view.setSelected(true);
		limitGroup = (ViewGroup) view;
		// Focus moves onto the row itself, away from the edit in the row just left.
		limitGroup.requestFocus();
		if(limitGroup.getId() == R.id.limitNull){
			KeyboardUtils.hideKeyboard(this, view);
			limitType = 1;
		}else if(limitGroup.getId() == R.id.limitEverybodyTotal){
			limitType = 2;
		}else if(limitGroup.getId() == R.id.limitEverybodyDay){
			limitType = 3;
		}
		bindEditFocusListeners();
		// Hidden last, so a newly chosen row starts without the hint whatever the cleared edits
		// reported with the old limitType.
		tvHintLimit.setVisibility(View.GONE);
	}

	/**
	 * Row currently selected for the per-user limit. It stays null until the user picks one, and
	 * publish refuses to continue while it is null.
	 */
	ViewGroup limitGroup;
	/**
	 * Wiring after the base setup: the text listener goes on every edit, the base focusListener on
	 * every edit except the two limit counts, and radio-group listeners hide their hints.
	 * Full-reduce is selected as the starting kind.
	 */
	@Override
	protected void initView() {
		super.initView();
		submitButton = findViewById(R.id.btnPublish);
		startTipAnimation();
		editName.setOnTextChangedListener(textChangeListener);
		editIssueCount.setOnTextChangedListener(textChangeListener);
		editWorth.setOnTextChangedListener(textChangeListener);
		editFull.setOnTextChangedListener(textChangeListener);
		editReduce.setOnTextChangedListener(textChangeListener);
		editDiscountLimitMoney.setOnTextChangedListener(textChangeListener);
		editDiscountRatio.setOnTextChangedListener(textChangeListener);
		editDiscountLimit_deductionMoney.setOnTextChangedListener(textChangeListener);
		editExchange.setOnTextChangedListener(textChangeListener);
		editExchangeCount.setOnTextChangedListener(textChangeListener);

		editEverybodyReceiveTotal.setOnTextChangedListener(textChangeListener);
		editEverybodyReceiveDay.setOnTextChangedListener(textChangeListener);

		editName.setOutOnFocusChangeListener(focusListener);
		editIssueCount.setOutOnFocusChangeListener(focusListener);
		editWorth.setOutOnFocusChangeListener(focusListener);
		editFull.setOutOnFocusChangeListener(focusListener);
		editReduce.setOutOnFocusChangeListener(focusListener);
		editDiscountLimitMoney.setOutOnFocusChangeListener(focusListener);
		editDiscountRatio.setOutOnFocusChangeListener(focusListener);
		editDiscountLimit_deductionMoney.setOutOnFocusChangeListener(focusListener);
		editExchange.setOutOnFocusChangeListener(focusListener);
		editExchangeCount.setOutOnFocusChangeListener(focusListener);

		bindEditFocusListeners();

		// Checking custom opens the picker. Any other option clears the custom label and marks the
		// picker unsubmitted, so a time picked earlier is not sent after the user switches away
		// and back.
		radioGroupValidity.setOnCheckedChangeListener((group, checkedId) -> {
			if (checkedId == R.id.radioCustom) {
				showTimerPickerPopup(null);
			} else {
				tvHintTime.setVisibility(View.GONE);
				radioCustom.setText(null);
				if (validityPicker != null) {
					validityPicker.setSubmitted(false);
				}
			}
		});
		radioGroupGiveOut.setOnCheckedChangeListener((group, checkedId) -> {
			tvHintGiveOut.setVisibility(View.GONE);
		});
		radioGroupShopStatus.setOnCheckedChangeListener((group, checkedId) -> {
			tvHintUp.setVisibility(View.GONE);
		});
		// Sets ticketType before any hint or publish code reads it.
		this.jumpTicketType(findViewById(R.id.textFullReduce));
		// uploadRequest is created here, so the exchange-list load and onUploadComplete depend on
		// initView having run.
		uploadRequest = new MyDataRequests();
	}

	/**
	 * Copies the edited field into its partner: face value goes into deduction, and anything else
	 * goes into face value. The target's watcher is removed during setText and added back after,
	 * otherwise the copy would fire back and the two fields would keep passing text between them.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}
		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}
		@Override
		public void afterTextChanged(Editable editable) {
			if (editWorth.getEditableText() == editable) {
				editReduce.removeTextChangedListener(textWatcher);
				editReduce.setText(editable);
				editReduce.addTextChangedListener(this);
			} else {
				editWorth.removeTextChangedListener(textWatcher);
				editWorth.setText(editable);
				editWorth.addTextChangedListener(this);
			}
		}
	};

	/**
	 * Recomputes every hint label from the whole form at once, unlike textChangeListener, which
	 * looks at one edit. publish calls it first so every gap is marked before its own checks stop
	 * at the first one.
	 */
	private void refreshHints() {

		if (TextUtils.isEmpty(editName.getText().toString())) {
			tvHintName.setVisibility(View.VISIBLE);
		} else {
			tvHintName.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(editWorth.getText().toString())) {
			tvHintWorth.setVisibility(View.VISIBLE);
		} else {
			tvHintWorth.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(editIssueCount.getText().toString())) {
			tvHintIssueCount.setVisibility(View.VISIBLE);
		} else {
			tvHintIssueCount.setVisibility(View.GONE);
		}
		tvHintExchange.setVisibility(View.GONE);
			switch (ticketType) {
				case full_reduce:
					if (TextUtils.isEmpty(editFull.getText().toString()) || TextUtils.isEmpty(editReduce.getText().toString())) {
						tvHintRule.setVisibility(View.VISIBLE);
					} else {
						tvHintRule.setVisibility(View.GONE);
					}
					break;
				case discount:
					if (TextUtils.isEmpty(editDiscountLimitMoney.getText().toString()) || TextUtils.isEmpty(editDiscountRatio.getText().toString())
							|| TextUtils.isEmpty(editDiscountLimit_deductionMoney.getText().toString())) {
						tvHintRule.setVisibility(View.VISIBLE);
					} else {
						tvHintRule.setVisibility(View.GONE);
					}
					break;
				case exchange:
					if (TextUtils.isEmpty(editExchange.getText().toString())) {
						tvHintExchange.setVisibility(View.VISIBLE);
					} else {
						tvHintExchange.setVisibility(View.GONE);
					}
					break;

				default:
					break;
			}


		tvHintTime.setVisibility(View.GONE);
		switch (radioGroupValidity.getCheckedRadioButtonId()) {
			// Custom falls through to the plain options' break once a time is submitted. Only an
			// unsubmitted custom choice or no choice at all shows the hint.
			case R.id.radioCustom:
				if (validityPicker == null || !validityPicker.isSubmitted()) {
					tvHintTime.setVisibility(View.VISIBLE);
					break;
				}
			case R.id.radioReceive_7_expire:
			case R.id.radioReceive_10_expire:
			case R.id.radioLongTerm:
				break;
			default:
				tvHintTime.setVisibility(View.VISIBLE);
				break;
		}
		tvHintGiveOut.setVisibility(View.GONE);
		int radioGiveOutId = radioGroupGiveOut.getCheckedRadioButtonId();
		// Only these two distribution options count as a choice.
		if (radioGiveOutId != R.id.radioAllUser   && radioGiveOutId != R.id.radioExchangeScore) {
			tvHintGiveOut.setVisibility(View.VISIBLE);
		}

		// The limit hint shows when no option is chosen, or when the chosen limit has no count.
		// It stays hidden when "no limit" is chosen.
		if(limitType != 1){
			if(limitType == 0 || (limitType == 2 && TextUtils.isEmpty(editEverybodyReceiveTotal.getText().toString()))
					|| (limitType == 3 && TextUtils.isEmpty(editEverybodyReceiveDay.getText().toString()))){
				tvHintLimit.setVisibility(View.VISIBLE);
			}else{
				tvHintLimit.setVisibility(View.GONE);
			}
		}else{
			tvHintLimit.setVisibility(View.GONE);
		}

		// Listing status needs one of the two options checked; anything else shows its hint.
		switch (radioGroupShopStatus.getCheckedRadioButtonId()) {
			case R.id.radioShopStatusYes:
			case R.id.radioShopStatusNo:
				tvHintUp.setVisibility(View.GONE);
				break;
			default:
				tvHintUp.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Loads the exchange item list the first time, then opens the picker. textExchangeType is
	 * disabled meanwhile so a second tap cannot start another request, and every path enables it
	 * again.
	 */
	@OnClick(R.id.viewExchangeType)
	public void getMerchantExchangeList(View view) {
		textExchangeType.setEnabled(false);
		if (exchangeTypeList != null) {
			showExchangeTypePicker();
			textExchangeType.setEnabled(true);
			return;
		}
		getLoadingDialog().show();
		uploadRequest.getMerchantExchangeList2(new OnHttpResponseListener<List<DictInfoBean>>() {
			@Override
			public void onSuccess(ResponseDataBean<List<DictInfoBean>> responseDataBean) {
				// Results are applied inside runOnUiThread because they touch the dialog, the
				// picker and the text view.
				runOnUiThread(() -> {
					getLoadingDialog().dismiss();
					// An empty list is kept as well, so later taps go straight to the no-data
					// toast in showExchangeTypePicker.
					exchangeTypeList = responseDataBean.getData();
					showExchangeTypePicker();
					textExchangeType.setEnabled(true);
				});
			}

			@Override
			public void onFailure(ResponseDataBean<List<DictInfoBean>> responseDataBean) {
				runOnUiThread(() -> {
					getLoadingDialog().dismiss();
					// On failure the list stays null, so the next tap requests again. A fresh
					// layout toast is built and handed to HttpErrorHandler.
					toast = ToastUtil.makeToastWithLayout(MyApp.getAppContext(), -1, "", 0, R.layout.toast_ui_2);
					HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, toast);
					textExchangeType.setEnabled(true);
				});
			}
		});

	}

	/**
	 * 展示有效期时间选择弹窗
	 */
	@OnClick(R.id.radioCustom)
	public void showTimerPickerPopup(View view) {

		// Built once, with now as the earliest selectable moment, no upper bound, and an initial
		// selection from DateUtil.getTomorrowDateTime(0). Later calls reuse it with whatever was
		// last picked.
		if (validityPicker == null) {
			validityPicker = new DateTimePopup(PublishTicketActivity.this) {
				@Override
				protected void onResult(String formattedTime) {
					// The picked time becomes the custom option's label and clears the
					// missing-time hint.
					radioCustom.setText(formattedTime);
					tvHintTime.setVisibility(View.GONE);
				}
			};
			Calendar min = Calendar.getInstance();
			min.setTimeInMillis(System.currentTimeMillis());
			validityPicker.setDateRange(min, null);
			validityPicker.setSelectedDateTime(DateUtil.getTomorrowDateTime(0));
		}

		// The method is reached from both the validity radio listener and the direct click
		// binding, and the isShowing check keeps the second call from showing the popup again.
		if (!validityPicker.isShowing()) {
			validityPicker.show((ViewGroup) getWindow().getDecorView());
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_publish_ticket_ui;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the status bar to white after the base creation.
		StatusBarUtil.setStatusBarColor(this, getResources().getColor(android.R.color.white));
	}

	/**
	 * Validates in form order and returns with a toast at the first failure. The body is built
	 * fresh on every tap, so values from an earlier failed attempt are not kept.
	 */
	@OnClick(R.id.publish)
	public void publish(View view) {
		refreshHints();
		publishBody = new BodyPublishTicket();
		publishBody.setTicketType(ticketType.getTypeId());
		if (TextUtils.isEmpty(editName.getText().toString())) {
			ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.edit_not_null, getString(R.string.ticket_name)), true);
			return;
		} else {
			publishBody.setName(editName.getText().toString());
		}
		if (TextUtils.isEmpty(editWorth.getText().toString())) {
			ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.edit_not_null, getString(R.string.worth_cny_2)), true);
			return;
		} else {
			publishBody.setWorth(editWorth.getText().toString());
		}
		switch (ticketType) {
			//满减
			case full_reduce:
				if (TextUtils.isEmpty(editFull.getText().toString()) || TextUtils.isEmpty(editReduce.getText().toString())) {
					ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.edit_not_null, getString(R.string.ticket_full_reduce_toast)), true);
					return;
				} else {
					// A trailing "." is refused here even though the live check skips such text,
					// so a value like "50." never reaches the request.
					if(editFull.getText().toString().endsWith(".") || editReduce.getText().toString().endsWith(".")) {
						ToastUtil.showCenterToast("使用规则尾数不能为.");
						return;
					}
					publishBody.setExpenseLimitMoney(editFull.getText().toString());
					publishBody.setDeductionMoney(editReduce.getText().toString());
				}
				break;
			case discount:
				if (TextUtils.isEmpty(editDiscountLimitMoney.getText().toString())) {
					ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.edit_not_null, getString(R.string.ticket_full_limit)), true);
					return;
				}
				if (TextUtils.isEmpty(editDiscountRatio.getText().toString())) {
					ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.edit_not_null, getString(R.string.ticket_discount_ratio)), true);
					return;
				}
				if (TextUtils.isEmpty(editDiscountLimit_deductionMoney.getText().toString())) {
					ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.edit_not_null, getString(R.string.ticket_discount_limit)), true);
					return;
				}
				// Same trailing "." rule for all three discount inputs. The spend, the deduction
				// and the ratio are sent as typed.
				if(editDiscountLimitMoney.getText().toString().endsWith(".") || editDiscountRatio.getText().toString().endsWith(".") || editDiscountLimit_deductionMoney.getText().toString().endsWith(".")) {
					ToastUtil.showCenterToast("使用规则尾数不能为.");
					return;
				}
				publishBody.setExpenseLimitMoney(editDiscountLimitMoney.getText().toString());
				publishBody.setDeductionMoney(editDiscountLimit_deductionMoney.getText().toString());
				publishBody.setDeductionRatio(editDiscountRatio.getText().toString());
				break;
			case exchange:
				if (TextUtils.isEmpty(editExchange.getText().toString())) {
					ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.edit_not_null, getString(R.string.ticket_exchange_thing)), true);
					return;
				}
				publishBody.setExchangeDetailList(new String[]{editExchange.getText().toString()});
				break;
			default:
				break;
		}
		if (TextUtils.isEmpty(editIssueCount.getText().toString())) {
			ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.edit_not_null, getString(R.string.issue_count_text)), true);
			return;
		} else {
			publishBody.setIssueTotal(editIssueCount.getText().toString());
		}
		// Validity types sent: 3 with a day count (7 or 10), 2 with the picked end time, and 1 for
		// long term. No choice stops with a toast.
		switch (radioGroupValidity.getCheckedRadioButtonId()) {
			case R.id.radioReceive_7_expire:
				publishBody.setValidityType(3);
				publishBody.setValidityDay(7);
				break;
			case R.id.radioReceive_10_expire:
				publishBody.setValidityType(3);
				publishBody.setValidityDay(10);
				break;
			// The type is set before the submitted check, but an unsubmitted picker returns before
			// uploadPhotos, so nothing is sent.
			case R.id.radioCustom:
				publishBody.setValidityType(2);
				if (validityPicker == null || !validityPicker.isSubmitted()) {
					ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), R.string.validity_time_not_null, null, true);
					return;
				}
				publishBody.setValidityEndTime(validityPicker.getFormattedTime(false));
				break;
			case R.id.radioLongTerm:
				publishBody.setValidityType(1);
				break;
			default:
				ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.validity_not_null_selector, getString(R.string.time_validity)), true);
				return;
		}
		// Distribution is sent as "1" for all users and as "4" for the exchange-score option.
		int radioGiveOutId = radioGroupGiveOut.getCheckedRadioButtonId();
		if (radioGiveOutId == R.id.radioAllUser) {
			publishBody.setSendType("1");
		} else
		// 查询是哪个选项被选中
		if (radioGiveOutId == R.id.radioExchangeScore) {
			publishBody.setSendType("4");
		}else {
			ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.validity_not_null_selector, getString(R.string.check_ticket_all_user)), true);
			return;
		}
		if(limitGroup == null) {
			ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.validity_not_null_selector, getString(R.string.ticket_limit)), true);
			return;
		}
		// Limit codes match limitType: "1" with count "0" for no limit, "3" with the per-day
		// count, and "2" with the per-person total. A chosen row with an empty count stops with a
		// toast.
		switch (limitGroup.getId()) {
			case R.id.limitNull:
				publishBody.setUserLimitType("1");
				publishBody.setUserLimitCount("0");
				break;
			case R.id.limitEverybodyDay:
				if(TextUtils.isEmpty(editEverybodyReceiveDay.getText().toString())){
					ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), R.string.toast_ticket_limit_count, null, true);
					return;
				}
				publishBody.setUserLimitType("3");
				publishBody.setUserLimitCount(editEverybodyReceiveDay.getText().toString());
				break;
			case R.id.limitEverybodyTotal:
				if(TextUtils.isEmpty(editEverybodyReceiveTotal.getText().toString())){
					ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), R.string.toast_ticket_limit_count, null, true);
					return;
				}
				publishBody.setUserLimitType("2");
				publishBody.setUserLimitCount(editEverybodyReceiveTotal.getText().toString());
				break;
		}
		switch (radioGroupShopStatus.getCheckedRadioButtonId()) {
			case R.id.radioShopStatusYes:
				publishBody.setShopStatus(true);
				break;
			case R.id.radioShopStatusNo:
				publishBody.setShopStatus(false);
				break;
			default:
				ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.validity_not_null_selector, getString(R.string.check_up)), true);
				return;
		}
		publishBody.setAssetIntroduce(editAssetIntroduce.getText().toString());
		// Validity starts today, formatted as yyyy-MM-dd from the current time.
		publishBody.setValidityStartTime(DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM-dd"));
		// The last step here. The request goes out only in onUploadComplete, which adds the images
		// to publishBody.
		uploadPhotos();
	}

	BodyPublishTicket publishBody;

	/**
	 * Attaches the uploaded files to the body built by publish and sends it. On success it opens
	 * the result screen, closes this one and posts a refresh event; on failure it shows the server
	 * error. submitButton is enabled again in both outcomes.
	 */
	@Override
	protected void onUploadComplete(List<FileUploadBean> beans) {
		publishBody.setAssetImages(beans);
		uploadRequest.publishTicket(new OnHttpResponseListener<PublishBean>() {
			@Override
			public void onSuccess(ResponseDataBean<PublishBean> responseDataBean) {
				runOnUiThread(() -> {
					getLoadingDialog().dismiss();
					ToastUtil.showToastResource(null, R.layout.toast_success_ui, MyApp.getAppContext(), R.string.publish_success, null, true);
					submitButton.setEnabled(true);
					PublishBean publish = responseDataBean.getData();
					Bundle bundle = new Bundle();
					// Passed to PublishSuccessScoreOrTicketActivity under these keys: the server
					// result, the publish kind and the ticket kind.
					bundle.putSerializable("publish_data", publish);
					bundle.putSerializable("publish_type", HoneyConstant.PublishType.ticket);
					bundle.putSerializable("publish_ticket_type",ticketType);
					openActivity(PublishSuccessScoreOrTicketActivity.class, bundle);
					PublishTicketActivity.this.finish();
					// EventBus event named "main_refresh_ticket_data" with no payload, posted
					// after finish so subscribers can reload ticket data.
					EventBus.getDefault().post(new EventBusDealInfo("main_refresh_ticket_data", null));
				});
			}

			@Override
			public void onFailure(ResponseDataBean<PublishBean> responseDataBean) {
				runOnUiThread(() -> {
					getLoadingDialog().dismiss();
					toast = ToastUtil.makeToastWithLayout(MyApp.getAppContext(), -1, "", 0, R.layout.toast_ui_2);
					HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, toast);
					submitButton.setEnabled(true);
				});
			}
		}, publishBody);
	}

	/**
	 * 展示请选择兑换物品弹窗
	 */
	public void showExchangeTypePicker() {
		// A missing or empty list shows the no-data toast instead of a picker.
		if (exchangeTypeList == null || exchangeTypeList.size() == 0) {
			ToastUtil.showToastText(getToast(), MyApp.getAppContext(), R.string.score_data_null_string, null, true);
			return;
		}

		// Items are set only when the picker is created, so it keeps the first list it was given.
		if (exchangeTypePicker == null) {
			exchangeTypePicker = new DictPickerPopup(PublishTicketActivity.this) {
				@Override
				protected void onItemPicked(DictInfoBean dictInfo) {
					if (dictInfo == null) {
						return;
					}
					textExchangeType.setText(dictInfo.getValue());
					textExchangeType.setTag(dictInfo);
				}
			};
			exchangeTypePicker.setItems(exchangeTypeList);
		}
		// The picked DictInfoBean is stored as the text view's tag, and its id restores the
		// selection when the picker opens again.
		if (textExchangeType.getTag() != null) {
			DictInfoBean needDict = (DictInfoBean) textExchangeType.getTag();
			exchangeTypePicker.setSelectedById(needDict.getId());
		}

		if (!exchangeTypePicker.isShowing()) {
			exchangeTypePicker.show((ViewGroup) this.getWindow().getDecorView());
		}
	}
	/**
	 * Taps on the placeholder or the root layout hide the keyboard from the whole window.
	 */
	@OnClick({R.id.viewPlaceholder,R.id.layoutRoot})
	public void clickCloseSoftInput(View view) {
		KeyboardUtils.hideKeyboard(this, getWindow().getDecorView());
	}
}
