/*
 * Bundles the options for a picture-picking screen: whether to show the camera, the request code,
 * the selection mode, how many pictures are wanted, the paths already picked, and whether to crop
 * straight away. It is a plain holder with no logic beyond its accessors.
 */
package im.tupu.tupu.entity;

import java.util.ArrayList;

/**
 *  选择图片的自定义数据类
 */
public class ChoosePicture {

    /**
     * Package-private unlike the other fields, so classes in this package can read it without the
     * getter.
     */
    boolean isShowCamera; //是否显示照相机 true:显示 false:不显示
    private int requestCode; //启动activity的requestcode
    private int selectedMode; //选择图片的模式
    /**
     * Held as a String, so callers must parse it before using it as a number.
     */
    private String requestNum; //请求选择的的图片数量
    private ArrayList<String> imagePthaList; //已经选择了的图片的path
    /**
     * Starts false in both constructors, because the field initializer runs before either
     * constructor body.
     */
    private boolean isCrop = false; //是否直接剪切

    public ChoosePicture() {
    }
    /**
     * Sets only the three values given. requestNum and the path list stay null, and crop stays
     * false, until their setters run.
     */
    public ChoosePicture(boolean mIsShowCamera,int mRequestCode,int mSelectedMode){
        isShowCamera = mIsShowCamera;
        requestCode = mRequestCode;
        selectedMode = mSelectedMode;
    }

    public ArrayList<String> getImagePathList() {
        return imagePthaList;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getRequestNum() {
        return requestNum;
    }

    public int getSelectedMode() {
        return selectedMode;
    }

    public boolean isCrop() {
        return isCrop;
    }

    public boolean isShowCamera() {
        return isShowCamera;
    }

    public void setCrop(boolean isCrop) {
        this.isCrop = isCrop;
    }

    public void setImagePathList(ArrayList<String> imagePthaList) {
        this.imagePthaList = imagePthaList;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setRequestNum(String requestNum) {
        this.requestNum = requestNum;
    }

    public void setSelectedMode(int selectedMode) {
        this.selectedMode = selectedMode;
    }

    public void setShowCamera(boolean isShowCamera) {
        this.isShowCamera = isShowCamera;
    }

    @Override
    public String toString() {
        return "choosePictureInfo{" +
                "isShowCamera=" + isShowCamera +
                ", requestCode=" + requestCode +
                ", selectedMode=" + selectedMode +
                ", requestNum='" + requestNum + '\'' +
                ", imagePthaList=" + imagePthaList +
                '}';
    }
}
