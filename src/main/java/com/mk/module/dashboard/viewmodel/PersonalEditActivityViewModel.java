package com.mk.module.dashboard.viewmodel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hp.marykay.BaseApplication;
import com.hp.marykay.model.dashboard.ECardResponse;
import com.hp.marykay.model.dashboard.ECardSaveRequest;
import com.hp.marykay.model.dashboard.ECardSaveResponse;
import com.hp.marykay.model.dashboard.PersonalTagsResponse;
import com.hp.marykay.net.EcardService;
import com.hp.marykay.service.CObserver;
import com.hp.marykay.service.RequestManagerKt;
import com.hp.marykay.utils.GlideUtil;
import com.hp.marykay.viewmodel.BaseViewModel;
import com.mk.module.dashboard.R;
import com.mk.module.dashboard.databinding.ActivityPersonalEditBinding;
import com.mk.module.dashboard.ui.activity.HeadBgSelectActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the e-card being edited: loads it and the personal tags, fills the form, keeps the
 * address parts picked on the screen, tells whether the form differs from what was loaded, and
 * saves. isJsEdit (set when a web page opened the editor) names the field to open at once.
 */
public class PersonalEditActivityViewModel extends BaseViewModel {

    private ActivityPersonalEditBinding mBinding;
    private ECardResponse cardInfo;
    /**
     * The form as it was once the card was shown; compare() measures the current form against it.
     */
    private ECardSaveRequest ecardBean;
    private final ArrayList<String> tagList = new ArrayList<>();
    private String addressInfoP;
    private String addressInfoCity;
    private String addressInfoCounty;
    private String jsEdit;
    private boolean fromJs;

    public void setMBinding(ActivityPersonalEditBinding binding) {
        this.mBinding = binding;
    }

    public ECardResponse getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(ECardResponse cardInfo) {
        this.cardInfo = cardInfo;
    }

    public ECardSaveRequest getEcardBean() {
        return ecardBean;
    }

    public ArrayList<String> getTagList() {
        return tagList;
    }

    public String getAddressInfoP() {
        return addressInfoP;
    }

    public void setAddressInfoP(String addressInfoP) {
        this.addressInfoP = addressInfoP;
    }

    public String getAddressInfoCity() {
        return addressInfoCity;
    }

    public void setAddressInfoCity(String addressInfoCity) {
        this.addressInfoCity = addressInfoCity;
    }

    public String getAddressInfoCounty() {
        return addressInfoCounty;
    }

    public void setAddressInfoCounty(String addressInfoCounty) {
        this.addressInfoCounty = addressInfoCounty;
    }

    public void setJsEdit(String jsEdit) {
        this.jsEdit = jsEdit;
        this.fromJs = jsEdit != null;
    }

    /**
     * Loads the card, shows it and then fetches the tags.
     */
    public void getDashboardECard(boolean useTag, final Activity activity) {
        RequestManagerKt.request(EcardService.INSTANCE.getDashboardEcards(useTag), new CObserver<ECardResponse>() {
            @Override
            public void onNext(ECardResponse response) {
                setCardInfo(response);
                setData();
                getTags(activity);
            }
        });
    }

    /**
     * Replaces the tag list with the user's tags. The baseline takes them too, since they arrive
     * after the form was first filled.
     */
    public void getTags(Activity activity) {
        RequestManagerKt.request(EcardService.INSTANCE.getPersonalTags(), new CObserver<PersonalTagsResponse>() {
            @Override
            public void onNext(PersonalTagsResponse response) {
                tagList.clear();
                if (response.getData() != null) {
                    tagList.addAll(response.getData());
                }
                showTags();
                if (ecardBean != null) {
                    ecardBean.setTags(new ArrayList<>(tagList));
                }
            }
        });
    }

    /**
     * Fills the form from cardInfo and takes the result as the baseline for compare().
     */
    public void setData() {
        if (mBinding == null || cardInfo == null || cardInfo.getEcardBaseInfo() == null) {
            return;
        }
        ECardResponse.EcardBaseInfoBean info = cardInfo.getEcardBaseInfo();
        BaseApplication.getInstance().ecardInfo = info;
        GlideUtil.loadNetwork(getMContext(), mBinding.ivHead, info.getHeadImageUrl(), R.mipmap.placeholder);
        mBinding.ivHeadBg.setImageResource(HeadBgSelectActivity.bgImage(info.getBackGroundTemplateId()));
        mBinding.tvNick.setText(info.getNickName());
        mBinding.tvSign.setText(info.getSignature());
        mBinding.tvPhone.setText(info.getPhone());
        mBinding.tvAddress.setText(info.getWorkAddress());
        mBinding.imgWorkDelete.setVisibility(TextUtils.isEmpty(info.getWorkAddress()) ? View.GONE : View.VISIBLE);
        addressInfoP = info.getProvince();
        addressInfoCity = info.getCity();
        addressInfoCounty = info.getCounty();
        if (!TextUtils.isEmpty(addressInfoP)) {
            // Same form as the picker gives: a city named like its province is shown once.
            String region = TextUtils.equals(addressInfoP, addressInfoCity) ? addressInfoP : addressInfoP + " " + addressInfoCity;
            if (!TextUtils.isEmpty(addressInfoCounty)) {
                region += " " + addressInfoCounty;
            }
            mBinding.tvAddressDetail.setText(region);
            mBinding.imgAddressDelete.setVisibility(View.VISIBLE);
        }
        mBinding.cbLevel.setImageResource(info.isLevelSwitcher() ? R.mipmap.switch_h : R.mipmap.switch_n);
        if (!TextUtils.isEmpty(info.getWxQRCodeUrl())) {
            mBinding.tvWxCode.setVisibility(View.INVISIBLE);
            mBinding.imgCode.setVisibility(View.VISIBLE);
            GlideUtil.loadNetwork(getMContext(), mBinding.imgCode, info.getWxQRCodeUrl());
        }
        showTags();
        ecardBean = buildRequest();
        openJsEdit();
    }

    /**
     * A web page asked for one field: its editor opens as if tapped, once.
     */
    private void openJsEdit() {
        String edit = jsEdit;
        jsEdit = null;
        if ("true".equals(edit)) {
            mBinding.nickContent.performClick();
        } else if ("signature".equals(edit)) {
            mBinding.signContent.performClick();
        } else if ("address".equals(edit)) {
            mBinding.tvAddress.performClick();
        } else if ("guide".equals(edit)) {
            mBinding.lnWxCode.performClick();
        }
    }

    /**
     * Inserts a tag at index (the end when index is null or out of range); empty and repeated tags
     * are left out.
     */
    public void addTag(String tag, Integer index) {
        if (TextUtils.isEmpty(tag) || tagList.contains(tag)) {
            return;
        }
        if (index == null || index < 0 || index > tagList.size()) {
            index = tagList.size();
        }
        tagList.add(index, tag);
        showTags();
    }

    /**
     * One row per tag; tapping a row removes that tag.
     */
    private void showTags() {
        if (mBinding == null) {
            return;
        }
        mBinding.llTags.removeAllViews();
        for (final String tag : tagList) {
            TextView view = new TextView(mBinding.llTags.getContext());
            view.setText(tag + "  ×");
            view.setTextColor(mBinding.llTags.getResources().getColor(R.color.color_333333));
            int padding = (int) mBinding.llTags.getResources().getDimension(R.dimen.margin_5);
            view.setPadding(0, padding, 0, padding);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagList.remove(tag);
                    showTags();
                }
            });
            mBinding.llTags.addView(view);
        }
    }

    private static String text(TextView view) {
        return view.getText() == null ? "" : view.getText().toString();
    }

    private ECardSaveRequest buildRequest() {
        ECardSaveRequest request = new ECardSaveRequest();
        ECardResponse.EcardBaseInfoBean info = cardInfo == null ? null : cardInfo.getEcardBaseInfo();
        if (info != null) {
            request.setHeadImageUrl(info.getHeadImageUrl());
            request.setWxQRCodeUrl(info.getWxQRCodeUrl());
            request.setBackGroundTemplateId(info.getBackGroundTemplateId());
            request.setLevelSwitcher(info.isLevelSwitcher());
        }
        request.setNickName(text(mBinding.tvNick));
        request.setSignature(text(mBinding.tvSign));
        request.setPhone(text(mBinding.tvPhone).replace("-", ""));
        request.setWorkAddress(text(mBinding.tvAddress));
        request.setProvince(addressInfoP);
        request.setCity(addressInfoCity);
        request.setCounty(addressInfoCounty);
        request.setTags(new ArrayList<>(tagList));
        return request;
    }

    private static boolean same(String a, String b) {
        return TextUtils.equals(a == null ? "" : a, b == null ? "" : b);
    }

    /**
     * True when the form holds what was loaded. wxQRCodeUrl and headImg are the images the screen
     * opened with; when null, the loaded card's are used.
     */
    public boolean compare(ECardSaveRequest bean, String wxQRCodeUrl, String headImg) {
        if (bean == null || mBinding == null) {
            return true;
        }
        ECardSaveRequest now = buildRequest();
        List<String> tags = bean.getTags() == null ? new ArrayList<String>() : bean.getTags();
        return same(now.getNickName(), bean.getNickName())
                && same(now.getSignature(), bean.getSignature())
                && same(now.getPhone(), bean.getPhone())
                && same(now.getWorkAddress(), bean.getWorkAddress())
                && same(now.getProvince(), bean.getProvince())
                && same(now.getCity(), bean.getCity())
                && same(now.getCounty(), bean.getCounty())
                && same(now.getBackGroundTemplateId(), bean.getBackGroundTemplateId())
                && now.isLevelSwitcher() == bean.isLevelSwitcher()
                && now.getTags().equals(tags)
                && same(now.getWxQRCodeUrl(), wxQRCodeUrl != null ? wxQRCodeUrl : bean.getWxQRCodeUrl())
                && same(now.getHeadImageUrl(), headImg != null ? headImg : bean.getHeadImageUrl());
    }

    /**
     * Saves the form with the given region. On success the card shown elsewhere is updated, a web
     * page that opened the editor gets {"result": true}, and the screen closes.
     */
    public void saveInfo(String province, String city, String county, final Activity activity) {
        if (mBinding == null) {
            return;
        }
        addressInfoP = province;
        addressInfoCity = city;
        addressInfoCounty = county;
        final ECardSaveRequest request = buildRequest();
        RequestManagerKt.request(EcardService.INSTANCE.saveDashboardEcards(request), new CObserver<ECardSaveResponse>() {
            @Override
            public void onNext(ECardSaveResponse response) {
                ecardBean = request;
                if (fromJs) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("result", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BaseApplication.sharedLock = result;
                }
                showToast(R.string.save_success);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast(R.string.save_fail);
            }
        });
    }
}
