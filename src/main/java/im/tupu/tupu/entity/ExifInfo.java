/*
 * Keeps a photo's EXIF attributes as raw strings, one public field per tag, each named after the
 * standard EXIF tag. Each field is also reachable through a getter and a setter that touch the
 * same field, so a direct assignment and a setter call are interchangeable. Nothing here parses or
 * checks a value, so numbers, rationals and reference letters stay in whatever text form they were
 * stored in.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;

/**
 * Because it is Serializable and holds only String fields, the whole record can be written out and
 * read back as is.
 */
public class ExifInfo implements Serializable {

    /**
     * Kept as text, so turning it into a rotation is left to whoever reads it.
     */
    public String Orientation;//图片拍摄时的方向
    public String DateTime;//图片被更改但最后设置的日期和时间
    public String Make;//产生图片的设备制造商
    public String Model;//生成图片设备的型号
    public String Flash;//是否使用闪光灯
    /**
     * Width and length are strings, so callers must parse them before any arithmetic. A tag that
     * was never set stays null, and Integer.parseInt rejects null with a NumberFormatException.
     */
    public String ImageWidth;//图片宽度
    public String ImageLength;//图片高度
    /**
     * Under the EXIF standard the coordinate itself carries no sign, and the hemisphere comes from
     * GPSLatitudeRef, so both fields are needed to place the point.
     */
    public String GPSLatitude;//GPS纬度
    /**
     * Pairs with GPSLongitudeRef in the same way, which tells east from west.
     */
    public String GPSLongitude;//GPS经度
    public String GPSLatitudeRef;//GPS纬度参考北纬或南纬
    public String GPSLongitudeRef;//GPS经度参考东经或西经
    public String ExposureTime;//曝光时间
    public String FNumber;//光圈
    public String ISOSpeedRatings;//ISO感光度评级
    /**
     * Under EXIF, GPSAltitudeRef decides whether this height is above or below sea level.
     */
    public String GPSAltitude;//GPS海拔
    public String GPSAltitudeRef;//GPS海拔参考
    public String GPSTimeStamp;//GPS时间戳
    public String GPSDateStamp;//GPS日期戳
    public String WhiteBalance;//白平衡
    public String FocalLength;//焦距
    public String GPSProcessingMethod;//GPS处理方法

    /**
     * Leaves every field null, so values arrive only through the setters or direct field access.
     */
    public ExifInfo() {

    }


    public String getDateTime() {
        return DateTime;
    }

    public String getExposureTime() {
        return ExposureTime;
    }

    public String getFNumber() {
        return FNumber;
    }

    public String getFlash() {
        return Flash;
    }

    public String getFocalLength() {
        return FocalLength;
    }

    public String getGPSAltitude() {
        return GPSAltitude;
    }

    public String getGPSAltitudeRef() {
        return GPSAltitudeRef;
    }

    public String getGPSDateStamp() {
        return GPSDateStamp;
    }

    public String getGPSLatitude() {
        return GPSLatitude;
    }

    public String getGPSLatitudeRef() {
        return GPSLatitudeRef;
    }

    public String getGPSLongitude() {
        return GPSLongitude;
    }

    public String getGPSLongitudeRef() {
        return GPSLongitudeRef;
    }

    public String getGPSProcessingMethod() {
        return GPSProcessingMethod;
    }

    public String getGPSTimeStamp() {
        return GPSTimeStamp;
    }

    public String getISOSpeedRatings() {
        return ISOSpeedRatings;
    }

    public String getImageLength() {
        return ImageLength;
    }

    public String getImageWidth() {
        return ImageWidth;
    }

    public String getMake() {
        return Make;
    }

    public String getModel() {
        return Model;
    }

    public String getOrientation() {
        return Orientation;
    }

    public String getWhiteBalance() {
        return WhiteBalance;
    }


    /**
     * Assigns without this because the parameter dateTime differs in case from the field DateTime.
     * Setters whose parameter shares the field's exact name have to use this.
     */
    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public void setExposureTime(String exposureTime) {
        ExposureTime = exposureTime;
    }

    /**
     * The parameter has the same name as the field here, so this is required. Without it, the
     * assignment would only write the parameter back to itself.
     */
    public void setFNumber(String FNumber) {
        this.FNumber = FNumber;
    }

    public void setFlash(String flash) {
        Flash = flash;
    }

    public void setFocalLength(String focalLength) {
        FocalLength = focalLength;
    }

    public void setGPSAltitude(String GPSAltitude) {
        this.GPSAltitude = GPSAltitude;
    }

    public void setGPSAltitudeRef(String GPSAltitudeRef) {
        this.GPSAltitudeRef = GPSAltitudeRef;
    }

    public void setGPSDateStamp(String GPSDateStamp) {
        this.GPSDateStamp = GPSDateStamp;
    }

    public void setGPSLatitude(String GPSLatitude) {
        this.GPSLatitude = GPSLatitude;
    }

    public void setGPSLatitudeRef(String GPSLatitudeRef) {
        this.GPSLatitudeRef = GPSLatitudeRef;
    }

    public void setGPSLongitude(String GPSLongitude) {
        this.GPSLongitude = GPSLongitude;
    }

    public void setGPSLongitudeRef(String GPSLongitudeRef) {
        this.GPSLongitudeRef = GPSLongitudeRef;
    }

    public void setGPSProcessingMethod(String GPSProcessingMethod) {
        this.GPSProcessingMethod = GPSProcessingMethod;
    }

    public void setGPSTimeStamp(String GPSTimeStamp) {
        this.GPSTimeStamp = GPSTimeStamp;
    }

    public void setISOSpeedRatings(String ISOSpeedRatings) {
        this.ISOSpeedRatings = ISOSpeedRatings;
    }

    public void setImageLength(String imageLength) {
        ImageLength = imageLength;
    }

    public void setImageWidth(String imageWidth) {
        ImageWidth = imageWidth;
    }

    public void setMake(String make) {
        Make = make;
    }

    public void setModel(String model) {
        Model = model;
    }

    public void setOrientation(String orientation) {
        Orientation = orientation;
    }

    public void setWhiteBalance(String whiteBalance) {
        WhiteBalance = whiteBalance;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, showing null for any tag that was never set.
        return "ExifInfo{" +
                "Orientation='" + Orientation + '\'' +
                ", DateTime='" + DateTime + '\'' +
                ", Make='" + Make + '\'' +
                ", Model='" + Model + '\'' +
                ", Flash='" + Flash + '\'' +
                ", ImageWidth='" + ImageWidth + '\'' +
                ", ImageLength='" + ImageLength + '\'' +
                ", GPSLatitude='" + GPSLatitude + '\'' +
                ", GPSLongitude='" + GPSLongitude + '\'' +
                ", GPSLatitudeRef='" + GPSLatitudeRef + '\'' +
                ", GPSLongitudeRef='" + GPSLongitudeRef + '\'' +
                ", ExposureTime='" + ExposureTime + '\'' +
                ", FNumber='" + FNumber + '\'' +
                ", ISOSpeedRatings='" + ISOSpeedRatings + '\'' +
                ", GPSAltitude='" + GPSAltitude + '\'' +
                ", GPSAltitudeRef='" + GPSAltitudeRef + '\'' +
                ", GPSTimeStamp='" + GPSTimeStamp + '\'' +
                ", GPSDateStamp='" + GPSDateStamp + '\'' +
                ", WhiteBalance='" + WhiteBalance + '\'' +
                ", FocalLength='" + FocalLength + '\'' +
                ", GPSProcessingMethod='" + GPSProcessingMethod + '\'' +
                '}';
    }
}
