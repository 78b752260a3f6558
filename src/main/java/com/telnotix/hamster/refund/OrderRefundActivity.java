/*
 * Drives the refund application screen: it loads the order, or an existing refund and then its
 * order, according to the intent's "flag" extra, shows the goods list and fee summary, and submits
 * the chosen reason, a description and up to five photos through OrderDetailPresenter.applyRefund.
 * onCreate issues requests on the presenter, and results come back in onHttpResponse keyed by API
 * path, which reads the presenter's public fields and updates the views. The reason is picked in
 * OrderRefundReasonsActivity and returned as request 104. Photos come from the camera or the
 * gallery through onActivityResult into addPicture, which keeps three parallel lists (bitmaps,
 * picPaths, picNames) that removePicture shrinks and refreshPictures redraws across the five
 * slots.
 */
package com.telnotix.hamster.refund;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.PhotoChoiceDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.refund.model.REFUND_REASONS;
import com.telnotix.hamster.refund.request.OrderDetailPresenter;
import com.telnotix.hamster.refund.adapter.GoodsListAdapter;
import com.telnotix.shop.R;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.ImageLoader2;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 订单申请退单页面
 *
 */
public class OrderRefundActivity extends BaseActivity implements
        View.OnClickListener, HttpResponseListener2 {

    @BindView(R.id.refund_topview)
    TelnoTixTopView refund_topview;
    @BindView(R.id.order_refund_lis)
    ListView order_refund_lis;

    //商品列表
    private GoodsListAdapter refundAdapter;
    @BindView(R.id.binding_mobile_edt)
    EditText binding_mobile_edt;
    /**
     * Issues every request. Each result is stored in a public field on the presenter (orderDetail,
     * refundDetail, refundReasons, goodsList, applyRefundSn) and then announced through
     * onHttpResponse.
     */
    private OrderDetailPresenter refundController;
    @BindView(R.id.order_reason_txt)
    TextView order_reason_txt;
    @BindView(R.id.order_retreat_goods_amount)
    TextView order_retreat_goods_amount;
    @BindView(R.id.order_balance_total)
    TextView order_balance_total;
    @BindView(R.id.order_balance_freigh)
    TextView order_balance_freigh;
    /**
     * Name and id of the reason returned by OrderRefundReasonsActivity. streetId stays null until
     * the user picks a reason, and on submit it falls back to reasonId.
     */
    private String streetName, streetId;
    @BindView(R.id.buttom_item)
    FrameLayout buttom_item;

    @BindView(R.id.tv_upload1)
    TextView tv_upload1;
    @BindView(R.id.tv_upload2)
    TextView tv_upload2;
    @BindView(R.id.tv_upload3)
    TextView tv_upload3;
    @BindView(R.id.tv_upload4)
    TextView tv_upload4;
    @BindView(R.id.tv_upload5)
    TextView tv_upload5;
    @BindView(R.id.iv_del_pic1)
    ImageView iv_del_pic1;
    @BindView(R.id.iv_del_pic2)
    ImageView iv_del_pic2;
    @BindView(R.id.iv_del_pic3)
    ImageView iv_del_pic3;
    @BindView(R.id.iv_del_pic4)
    ImageView iv_del_pic4;
    @BindView(R.id.iv_del_pic5)
    ImageView iv_del_pic5;
    @BindView(R.id.iv_upload1)
    TelnoTixSelectableRoundedImageView iv_upload1;
    @BindView(R.id.iv_upload2)
    TelnoTixSelectableRoundedImageView iv_upload2;
    @BindView(R.id.iv_upload3)
    TelnoTixSelectableRoundedImageView iv_upload3;
    @BindView(R.id.iv_upload4)
    TelnoTixSelectableRoundedImageView iv_upload4;
    @BindView(R.id.iv_upload5)
    TelnoTixSelectableRoundedImageView iv_upload5;

    /**
     * Request codes that tell camera and gallery results apart in onActivityResult; the reason
     * picker uses the literal 104.
     */
    private final static int REQUEST_CAMERA = 731;
    private final static int REQUEST_PHOTOS = 732;
    /**
     * Destination of the current camera capture. It is saved in onSaveInstanceState so the result
     * can still be found if the activity is recreated while the camera is open.
     */
    private File photoFile;
    private String photoFileName;

    /**
     * orderStatus selects which reasons are requested. refundType and refundSn go to applyRefund.
     * onCreate sets all three according to refundFlag.
     */
    private String orderStatus, refundType, refundSn, orderId;
    /**
     * Read from the "flag" extra, with 0 when absent. Values 1 to 5 choose the setup; 5 loads an
     * existing refund by refund_sn and prefills its reason and description.
     */
    private int refundFlag;
    /**
     * Reason id from the intent or from the refund detail. It is used to preselect the reason
     * label and as the submit fallback when no reason is picked.
     */
    private String reasonId;
    private String refundDesc;
    /**
     * Set by initCameraDir. Both the camera output and the downscaled copies made by addPicture
     * are written here.
     */
    private String photoDir;

    /**
     * Recreated on every slot tap; the stored reference lets the button handlers dismiss the
     * dialog.
     */
    private PhotoChoiceDialog photoDialog;

    /**
     * Slot views in index order 0 to 4, filled by initViews. Index i is the slot that onClick
     * calls tag i+1.
     */
    private ArrayList<TelnoTixSelectableRoundedImageView> uploadViews = new ArrayList<TelnoTixSelectableRoundedImageView>();
    private ArrayList<ImageView> deletePicViews = new ArrayList<ImageView>();
    private ArrayList<TextView> uploadTextViews = new ArrayList<TextView>();
    /**
     * reasonList comes from the reasons request and refusedReasons from the order's refund info.
     * reasonOptions is whichever of the two list is handed to the reason picker.
     */
    private ArrayList<REFUND_REASONS> reasonList = new ArrayList<>();
    private ArrayList<REFUND_REASONS> refusedReasons = new ArrayList<>();
    private ArrayList<REFUND_REASONS> reasonOptions = new ArrayList<>();

    /**
     * Parallel lists where index i describes the same picture in all three. bitmaps.size() is both
     * the picture count and the index of the first empty slot.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private ArrayList<String> picPaths = new ArrayList<String>();
    private ArrayList<String> picNames = new ArrayList<String>();
    private int picturesAdded;
    /**
     * Summary rows that refreshOrderInfo hides when their amount is zero.
     */
    @BindView(R.id.order_balance_freigh_lin)
    LinearLayout order_balance_freigh_lin;
    @BindView(R.id.refund_goods_integral_lin)
    LinearLayout refund_goods_integral_lin;
    @BindView(R.id.refund_handling_fee_lin)
    LinearLayout refund_handling_fee_lin;
    @BindView(R.id.refund_goods_invoice_lin)
    LinearLayout refund_goods_invoice_lin;
    @BindView(R.id.refund_goods_integral)
    TextView refund_goods_integral;
    @BindView(R.id.refund_goods_invoice)
    TextView refund_goods_invoice;
    @BindView(R.id.refund_handling_fee)
    TextView refund_handling_fee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the camera target before anything else lets a camera result delivered to a
        // recreated activity still reach addPicture.
        if (savedInstanceState != null) {
            photoFileName = savedInstanceState.getString("photo_file_name");
            String savedPhotoPath = savedInstanceState.getString("photo_file_path");
            if (savedPhotoPath != null) {
                photoFile = new File(savedPhotoPath);
            }
        }
        // Binding must happen before any field is touched, including the setText in the flag 5
        // branch below.
        setContentView(R.layout.act_order_refund_view);
        ButterKnife.bind(this);

        // The directory has to exist before takePhoto or addPicture writes into it.
        initCameraDir();

        orderId = getIntent().getStringExtra("order_id");
        // When no flag is passed, no branch below matches, so no detail is requested and
        // orderStatus stays null for the reasons request.
        refundFlag = getIntent().getIntExtra("flag", 0);

        Logger.debug("===position==34=" + orderId);
        refundController = new OrderDetailPresenter(this);
        refundController.addResponseListener(this);
        // Flags 1 to 4 request the order detail directly and differ only in orderStatus and
        // refundType; for example, flag 3 gives "shipped" and "refund", and flag 4 takes
        // refundType from the intent.
        if (refundFlag == 1) {
            orderStatus = "";

            refundType = "";
            refundSn = "";

            refundController.getOrderDetail(orderId);
        } else if (refundFlag == 2) {
            orderStatus = "await_ship";

            refundType = "refund";
            refundSn = "";

            refundController.getOrderDetail(orderId);
        } else if (refundFlag == 3) {
            orderStatus = "shipped";

            refundType = "refund";
            refundSn = "";

            refundController.getOrderDetail(orderId);
        } else if (refundFlag == 4) {
            orderStatus = "finished";

            refundType = getIntent().getStringExtra("refund_type");
            refundSn = "";

            refundController.getOrderDetail(orderId);
        } else if (refundFlag == 5) {
            orderStatus = "finished";

            refundType = getIntent().getStringExtra("refund_type");
            refundSn = getIntent().getStringExtra("refund_sn");
            reasonId = getIntent().getStringExtra("reason_id");
            refundDesc = getIntent().getStringExtra("refund_desc");

            binding_mobile_edt.setText(refundDesc);

            Logger.debug("===position==3=" + refundSn);

            refundController.getRefundDetail(refundSn);
        }
        // Reasons are requested for every flag and arrive independently of the detail requests.
        refundController.getRefundReasons(orderStatus);

        // initViews runs after binding because it reads the bound slot views.
        initViews();

    }

    /**
     * Uses the same keys that onCreate reads back. The name is stored even when it is null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photo_file_path", photoFile.getPath());
        }
        outState.putString("photo_file_name", photoFileName);
    }

    /**
     * mkdirs returns false when the directory already exists, which is harmless here because the
     * result is not checked. photoDir is set to the same path as a string.
     */
    void initCameraDir() {
        // 拍照路径
        File cameroUserDir = Environment.getExternalStorageDirectory();
        File cameroPath = new File(cameroUserDir, "/com.telnotix.shop/DCIM/Camera");
        cameroPath.mkdirs();
        photoDir = cameroUserDir.toString() + "/com.telnotix.shop/DCIM/Camera";

        Logger.info("===initCameroPath===");
    }

    // 初始化控件
    private void initViews() {
        refund_topview.setTitleText(resources
                .getString(R.string.order_service));
        refund_topview.setLeftType(1);
        refund_topview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        uploadViews.add(iv_upload1);
        uploadTextViews.add(tv_upload1);
        deletePicViews.add(iv_del_pic1);

        uploadViews.add(iv_upload2);
        uploadTextViews.add(tv_upload2);
        deletePicViews.add(iv_del_pic2);

        uploadViews.add(iv_upload3);
        uploadTextViews.add(tv_upload3);
        deletePicViews.add(iv_del_pic3);

        uploadViews.add(iv_upload4);
        uploadTextViews.add(tv_upload4);
        deletePicViews.add(iv_del_pic4);

        uploadViews.add(iv_upload5);
        uploadTextViews.add(tv_upload5);
        deletePicViews.add(iv_del_pic5);
    }

    /**
     * A single handler for all twelve bound clicks, dispatched by view id.
     */
    @OnClick({R.id.buttom_item, R.id.tv_upload1, R.id.iv_del_pic1, R.id.tv_upload2, R.id.iv_del_pic2, R.id.tv_upload3,
             R.id.iv_del_pic3, R.id.tv_upload4, R.id.iv_del_pic4, R.id.tv_upload5, R.id.iv_del_pic5, R.id.order_reason_txt})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_reason_txt:

                // Passes the current reason name and reasonOptions to the picker. The choice
                // returns through onActivityResult as request 104.
                Intent intent = new Intent(OrderRefundActivity.this, OrderRefundReasonsActivity.class);
                intent.putExtra("street_name", streetName);
                intent.putExtra("list_street", reasonOptions);
                startActivityForResult(intent, 104);
                overridePendingTransition(R.anim.push_share_in, R.anim.push_buttom_out);
                break;

            case R.id.buttom_item:
                // The fallback applies only while nothing has been picked, so a prefilled reason
                // id from flag 5 is submitted unless the user chooses another reason.
                if (streetId == null) {
                    streetId = reasonId;
                }
                // Validation runs in order: a missing reason is reported first, then an empty
                // description, and the request is sent only when both are present.
                if (streetId == null) {
                    MessageDialog dialog = new MessageDialog(this, resources
                            .getString(R.string.order_refund_reason_choice));
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.show();
                } else if (binding_mobile_edt.getText().length() < 1) {
                    MessageDialog dialog = new MessageDialog(this,
                            "请描述问题信息");
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.show();
                } else {
                    Logger.debug("===street_id=" + streetId);
                    // Picture names and paths are passed in the same order as the slots.
                    refundController.applyRefund(orderId, refundSn, refundType, streetId, binding_mobile_edt.getText().toString(), picNames, picPaths);
                }
                break;

            // Tags 1 to 5 are slot numbers; removePicture converts them to list indexes with
            // tag-1.
            case R.id.tv_upload1:
                showPhotoChoice(1);
                break;
            case R.id.iv_del_pic1:
                removePicture(1);
                break;
            case R.id.tv_upload2:
                showPhotoChoice(2);
                break;
            case R.id.iv_del_pic2:
                removePicture(2);
                break;
            case R.id.tv_upload3:
                showPhotoChoice(3);
                break;
            case R.id.iv_del_pic3:
                removePicture(3);
                break;
            case R.id.tv_upload4:
                showPhotoChoice(4);
                break;
            case R.id.iv_del_pic4:
                removePicture(4);
                break;
            case R.id.tv_upload5:
                showPhotoChoice(5);
                break;
            case R.id.iv_del_pic5:
                removePicture(5);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a fresh choice dialog. Each button starts the camera or the gallery and then dismisses
     * the dialog. The resulting picture is appended to the first empty slot.
     */
    private void showPhotoChoice(int tag) {

        photoDialog = new PhotoChoiceDialog(this);

        photoDialog.optionLayout.setVisibility(View.VISIBLE);

        photoDialog.cameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                takePhoto();

                photoDialog.dismiss();
            }
        });

        photoDialog.albumButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickPhoto();

                photoDialog.dismiss();
            }
        });

        photoDialog.show();

    }

    /**
     * Builds a file name from the order id and a yyyyMMdd_HHmmss timestamp in photoDir. It deletes
     * any existing file with that name, then asks the camera to write the full image to that file
     * URI. The result returns under REQUEST_CAMERA and is read from photoFile, not from the
     * returned Intent.
     */
    public void takePhoto() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String curDate = formatter.format(new Date(System.currentTimeMillis()));// 获取当前时间，进一步转化为字符串
        photoFileName = orderId + "_" + curDate + "_order_refund.jpg";
        photoFile = new File(photoDir, photoFileName);

        if (photoFile.isFile()) {
            photoFile.delete();
        }

        Uri uri_proofImage = Uri.fromFile(photoFile);

        Intent intent_taphoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent_taphoto.putExtra(MediaStore.EXTRA_OUTPUT, uri_proofImage);
        startActivityForResult(intent_taphoto, REQUEST_CAMERA);
    }

    /**
     * Starts the system image picker on external media. onActivityResult resolves the returned
     * content URI to a file path.
     */
    private void pickPhoto() {
        Logger.info("===getPictureFromPhotos===");

        Intent intent_photo = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent_photo, REQUEST_PHOTOS);
    }

    /**
     * Runs after a successful order/detail response. For flag 5 it switches the reason options to
     * the order's refused reasons and sets the label from the refund detail's reason id. It then
     * fills the goods list and fee rows and shows or hides rows by amount.
     */
    private void refreshOrderInfo() {

        if (refundFlag == 5) {
            refusedReasons = refundController.orderDetail.getRefundInfo().getRefused_reasons();
            Logger.debug("===orderModel=2222=" + refusedReasons.size() + "+" + reasonId);
            // The loop does not stop at the first match, so the last matching reason sets the
            // label.
            for (int i = 0; i < refusedReasons.size(); i++) {
                if (refusedReasons.get(i).getReason_id().equals(refundController.refundDetail.getReason_id())) {
                    Logger.debug("===orderModel=222=" + refusedReasons.get(i).getReason_name());
                    order_reason_txt.setText(refusedReasons.get(i).getReason_name());
                }
            }
            reasonOptions = refusedReasons;
        }

        // A new adapter is created on every refresh. The height fix must come after setAdapter
        // because it measures the adapter's rows.
        refundAdapter = new GoodsListAdapter(this, refundController.goodsList, refundFlag);
        order_refund_lis.setAdapter(refundAdapter);
        fixListViewHeight(order_refund_lis);

        order_retreat_goods_amount.setText(refundController.orderDetail.getGoodsAmount());
        order_balance_freigh.setText(refundController.orderDetail.getShippingFee());
        refund_goods_integral.setText(refundController.orderDetail.getIntegralMoney());
        refund_goods_invoice.setText(refundController.orderDetail.getTax());
        // The handling fee is shown with a leading minus sign because it is deducted.
        refund_handling_fee.setText("-"+refundController.orderDetail.getHandlingFee());

        Logger.debug("===order_balance_total=="+PriceUtil.toFloat(refundController.orderDetail.getTotalFee())+"+"+ PriceUtil.toFloat(refundController.orderDetail.getDeductAmount()));
        // Total shown equals totalFee minus deductAmount, converted with PriceUtil; for example,
        // 100 and 15.5 display as "￥" followed by formatPrice(84.5).
        order_balance_total.setText("￥" + PriceUtil.formatPrice(PriceUtil.toFloat(refundController.orderDetail.getTotalFee())-PriceUtil.toFloat(refundController.orderDetail.getDeductAmount())));

        // Compares the displayed text with the literal "￥0.00", so the freight row is hidden only
        // when the shipping fee string has exactly that form.
        if (order_balance_freigh.getText().toString().equals("￥0.00")) {
            order_balance_freigh_lin.setVisibility(View.GONE);
        } else {

            order_balance_freigh_lin.setVisibility(View.VISIBLE);
        }
        Logger.debug("===refund_goods_integral==="+refund_goods_integral.getText().toString()+"+"+refund_goods_invoice.getText().toString());

        // Unlike the other rows, the integral check uses the raw value from orderDetail and hides
        // the row only on the exact string "0".
        if (refundController.orderDetail.getIntegralMoney().equals("0")) {
            refund_goods_integral_lin.setVisibility(View.GONE);
        } else {

            refund_goods_integral_lin.setVisibility(View.VISIBLE);
        }

        if (refund_goods_invoice.getText().toString().equals("￥0.00")) {
            refund_goods_invoice_lin.setVisibility(View.GONE);
        } else {

            refund_goods_invoice_lin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on the API path. getSucceed() == 1 marks success; only refund/apply reacts to a
     * failure, and the other cases do nothing when a request fails.
     */
    @Override
    public void onHttpResponse(String function, String status, ApiResult api) {
        Logger.debug("===orderModel=4=" + function);
        switch (function) {
            case "order/detail":
                Logger.debug("===orderModel=4=");

                if (api.getSucceed() == 1) {
                    Logger.debug("===orderModel=3=");

                    refreshOrderInfo();

                }
                break;
            case "refund/reasons":
                if (api.getSucceed() == 1) {

                    // Outside flag 5 the label is preset from reasonId and the server reasons
                    // become the picker options. Under flag 5 this list is left unused because
                    // refreshOrderInfo supplies the refused reasons instead.
                    reasonList = refundController.refundReasons;
                    Logger.debug("===orderModel=333=" + reasonList.size() + "+" + reasonId);
                    if (refundFlag != 5) {
                        for (int i = 0; i < reasonList.size(); i++) {
                            if (reasonList.get(i).getReason_id().equals(reasonId)) {
                                Logger.debug("===orderModel=333=" + reasonList.get(i).getReason_name());
                                order_reason_txt.setText(reasonList.get(i)
                                        .getReason_name());
                            }
                        }
                        reasonOptions = reasonList;

                    }


                }
                break;
            case "refund/apply":

                if (api.getSucceed() == 1) {
                    // On success it opens the refund detail for the new refund number, shows a
                    // toast, and returns RESULT_OK with the same Intent before finishing.
                    Intent intent = new Intent(OrderRefundActivity.this, OrderRefundDetailActivity.class);
                    intent.putExtra("refund_sn", refundController.applyRefundSn);
                    startActivityForResult(intent, 1);

                    Toast.makeText(getApplicationContext(), resources.getString(R.string.order_refund_Revoke_yes), Toast.LENGTH_SHORT).show();

                    setResult(RESULT_OK, intent);
                    finish();

                }else{
                    MessageDialog dialog = new MessageDialog(this, api.getErrorDesc());
                    dialog.setGravity(Gravity.CENTER, 0, 0);
                    dialog.show();
                }

                break;
            case "refund/detail":
                if (api.getSucceed() == 1) {

                    // Keeps the refund's reason and description, then chains the order detail
                    // request so refreshOrderInfo sees this detail.
                    reasonId = refundController.refundDetail
                            .getReason_id();
                    refundDesc = refundController.refundDetail
                            .getRefund_desc();
                    Logger.debug("===position==3=" + refundSn);

                    binding_mobile_edt.setText(refundDesc);

                    refundController.getOrderDetail(orderId);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // A picked reason replaces any fallback and updates the label. A cancelled pick leaves
            // the previous choice in place.
            case 104:
                if (resultCode == RESULT_OK && data != null) {
                    streetName = data.getStringExtra("street_name");
                    streetId = data.getStringExtra("street_id");
                    Logger.debug("===STREET_NAME=" + streetName);
                    Logger.debug("===STREET_NAME=" + streetId);
                    order_reason_txt.setText(streetName);
                }
                break;
            case REQUEST_CAMERA:
                // The null check covers a recreated activity that had no saved camera path.
                if (resultCode == RESULT_OK && photoFile != null) {
                    addPicture(photoFile.getPath());
                }
                break;
            case REQUEST_PHOTOS:
                // Looks up the file path in the DATA column of the picked URI. A missing cursor,
                // an empty cursor or a null path each end the case without adding a picture.
                if (resultCode == RESULT_OK) {
                    Logger.info("===REQUEST_CODE_PHOTOS===");

                    Uri uri = data.getData();

                    String[] proj = {MediaStore.Images.Media.DATA};

                    Cursor actualimagecursor = managedQuery(uri, proj, null,
                            null, null);
                    if (actualimagecursor == null) {
                        break;
                    }

                    int actual_image_column_index = actualimagecursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    if (!actualimagecursor.moveToFirst()) {
                        break;
                    }

                    String img_path = actualimagecursor
                            .getString(actual_image_column_index);
                    if (img_path == null) {
                        break;
                    }

                    addPicture(img_path);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Tag is the 1-based slot. A tag past the current count removes nothing but still redraws.
     * Example with three pictures and tag 2: the lists shrink to two, refreshPictures moves the
     * old third picture into slot 2 and shows the label at index 2, and the loop then clears
     * indexes 4 down to 2.
     */
    private void removePicture(int tag) {
        if (tag <= bitmaps.size()) {
            bitmaps.remove(tag - 1);
            picPaths.remove(tag - 1);
            picNames.remove(tag - 1);
        }

        refreshPictures();

        // Walks from the last slot down to the first empty index, hiding image and delete icon.
        // Each non-first slot also hides its label and re-shows the label at index bitmaps.size(),
        // so exactly that label ends up visible.
        for (int i = uploadViews.size() - 1; i > bitmaps.size() - 1; i--) {
            uploadViews.get(i).setVisibility(View.INVISIBLE);
            deletePicViews.get(i).setVisibility(View.INVISIBLE);
            // With no pictures left, the loop reaches index 0 and restores the first slot's add
            // label.
            if (i == 0) {
                uploadViews.get(i).setVisibility(View.INVISIBLE);
                deletePicViews.get(i).setVisibility(View.INVISIBLE);
                uploadTextViews.get(i).setVisibility(View.VISIBLE);
            } else {
                uploadViews.get(i).setVisibility(View.INVISIBLE);
                deletePicViews.get(i).setVisibility(View.INVISIBLE);
                uploadTextViews.get(i).setVisibility(View.INVISIBLE);

                uploadTextViews.get(bitmaps.size()).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Draws pictures into slots 0 to n-1 and shows the add label at slot n. Slots beyond n are not
     * hidden here; removePicture does that.
     */
    private void refreshPictures() {
        int selectedCnt = bitmaps.size();
        for (int i = 0; i < selectedCnt; i++) {
            uploadViews.get(i).setImageBitmap(bitmaps.get(i));
            uploadViews.get(i).setVisibility(View.VISIBLE);
            deletePicViews.get(i).setVisibility(View.VISIBLE);
            uploadTextViews.get(i).setVisibility(View.INVISIBLE);
        }
        // With all five slots filled no label is shown, and since invisible views receive no taps,
        // the count cannot exceed five.
        if (selectedCnt < uploadTextViews.size()) {
            uploadTextViews.get(selectedCnt).setVisibility(View.VISIBLE);
        }
    }

    private void addPicture(String imagePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode only reads the image dimensions and returns no pixels.
        opts.inJustDecodeBounds = true;

        Bitmap cellImage = BitmapFactory.decodeFile(imagePath, opts);

        // Integer division runs before ceil; a 4000 by 3000 image gives 13 and 10, so inSampleSize
        // becomes 13.
        int scaleH = (int) Math.ceil(opts.outWidth / 300);  //bitmap的宽/300
        int scaleV = (int) Math.ceil(opts.outHeight / 300);  //bitmap的高/300
        // Images under 600 pixels on both sides keep scale factors of at most 1 and decode at full
        // size.
        if (scaleH > 1 || scaleV > 1) {
            if (scaleH >= scaleV) {
                opts.inSampleSize = scaleH;
            } else {
                opts.inSampleSize = scaleV;
            }
        }
        // Reset so the second decode returns the actual, subsampled bitmap.
        opts.inJustDecodeBounds = false;

        cellImage = BitmapFactory.decodeFile(imagePath, opts);

        // An unreadable or non-image file decodes to null, and nothing is added.
        if (cellImage == null) {
            return;
        }
        // The bitmap is appended before its name and path, so all three lists grow together and
        // stay index-aligned.
        bitmaps.add(cellImage);

        // The name index counts the pictures added on this form, so the first is image_0 and no
        // kept picture's name is reused after a removal. A downscaled copy is saved under
        // photoDir, and that path, not the source file, is passed to applyRefund.
        String imageName = "image_" + picturesAdded++;
        ImageLoader2.saveBitmap(photoDir, imageName + ".jpg", cellImage);

        picNames.add(imageName);
        picPaths.add(photoDir + "/" + imageName + ".jpg");

        refreshPictures();
    }

    /**
     * 设置listview高度
     *
     * @param listView
     */
    private void fixListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, and the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Passing null as convertView makes the adapter build a fresh row for each index, and
        // measure(0,0) asks for each row's size with unspecified width and height.
        for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
            View listViewItem = listAdapter.getView(index, null, listView);
            // 计算子项View 的宽高
            listViewItem.measure(0, 0);
            // 计算所有子项的高度和
            totalHeight += listViewItem.getMeasuredHeight();
        }

        // Height is the sum of the row heights plus one divider between each pair of rows; for
        // example, three rows of 120 pixels with a 2-pixel divider give 360 + 4 = 364.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度
        params.height = totalHeight + listView.getDividerHeight()
                * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
