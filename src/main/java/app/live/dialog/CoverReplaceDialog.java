/*
 * Shows a full-width dialog for LiveRoomSettingFragment with two ways to get a new cover image:
 * take a photo or pick one from the gallery. Both paths start another activity through the
 * fragment. For the camera path the photo goes to a timestamped file in the cache directory,
 * shared through a FileProvider URI. The file is kept in photoFile so that getPhotoFile can return
 * it after the camera returns with REQUEST_CODE_CAMERA.
 */
package app.live.dialog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.draravia.fruit.anylayer.dialog.DialogLayer;
import com.draravia.ydd.R;

import app.live.setting.LiveRoomSettingFragment;
import com.yuyh.library.imgsel.ISNav;
import app.log2.FileLogger;
import app.util.FileUtils;
import app.toast.ToastUtils;
import com.draravia.fruit.anylayer.AnyLayer;
import app.util.CommonUtils;

import java.io.File;
import java.util.List;

public class CoverReplaceDialog {

    public DialogLayer dialog; //弹窗/DialogLayer
    public  static final int REQUEST_CODE_CAMERA = 5;//调起相机拍照标记
    public LiveRoomSettingFragment fragment;
    /**
     * Null until capturePhoto runs; each capture replaces it with a new file.
     */
    public File photoFile;

   public CoverReplaceDialog(LiveRoomSettingFragment fragment){
        this.fragment = fragment;
        showDialog();
    }

     //从相册选图
    private void pickFromGallery() {
        ISNav.getInstance()
                .toListActivity(fragment,
                        CommonUtils.buildDefaultImageSelectConfig(), 1);
    }

    //调起相机
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    private void showDialog(){
        // Built once; the cancel view dismisses directly, and the two action buttons dismiss after
        // starting their action.
        if (dialog == null){
            //创建Dialog,需设置弹窗布局
            dialog = AnyLayer.dialog(fragment.getActivity())
                    .contentView(R.layout.dialog_replace_cover)
                    .fullWidth();
            int[] viewIds = new int[1];
            viewIds[0] = R.id.tv_dialog_cancel;
            dialog.onClickToDismiss(viewIds);

            // One handler serves both button ids; the clicked id picks the path, and a tap on
            // either button dismisses the dialog.
            dialog.onClick(( helper,view) -> {
                if (view.getId() == R.id.tv_phone_photo){
                    capturePhoto(1);
                }else if (view.getId() == R.id.tv_phone_select){
                    pickFromGallery();
                }
                dialog.dismiss();
            }, R.id.tv_phone_photo,R.id.tv_phone_select);
        }
        dialog.show();
    }

    public File getPhotoFile(){
        return photoFile;
    }

        //调起手机拍照
   private void capturePhoto(int rotate) {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checks that some app can handle the capture intent before creating any file; if none
        // can, only a toast is shown.
        if (i.resolveActivity(fragment.getActivity().getPackageManager()) != null) {

            // The file name is the current time in milliseconds, for example <cache
            // dir>/1234567890123.jpg, so each capture gets a new file.
            photoFile = new File(FileUtils.getCacheDirectory(fragment.getActivity()) + "/" +
                    System.currentTimeMillis() +
                    ".jpg");
            FileLogger.log(photoFile.getAbsolutePath());
            app.filekit.core.util.io.FileUtils.prepareFile(photoFile);
            // The authority is the app's package name plus ".fileprovider", which must match a
            // FileProvider declared for this app or getUriForFile throws IllegalArgumentException.
            Uri outUri = FileProvider.getUriForFile(fragment.getActivity(), fragment.getActivity().getPackageName() +
                    ".fileprovider", photoFile);
            List<ResolveInfo> resInfoList = fragment.getActivity().getPackageManager()
                    .queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
            // Every activity that can take the capture intent gets read and write access to the
            // URI, because the camera app writes the image into it.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                fragment.getActivity().grantUriPermission(packageName, outUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            // With EXTRA_OUTPUT set, the full-size image is written to photoFile instead of coming
            // back as a thumbnail in the result intent.
            i.putExtra(MediaStore.EXTRA_OUTPUT, outUri);

            fragment.startActivityForResult(i, REQUEST_CODE_CAMERA);
        } else {
            ToastUtils.showShort("打开相机失败");
        }
    }

}
