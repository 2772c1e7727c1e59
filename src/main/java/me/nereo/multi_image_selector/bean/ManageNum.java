/*
 * Plain holder that pairs a num string with an imagepath string, storing and returning each as
 * given without any checking.
 */
package me.nereo.multi_image_selector.bean;

public class ManageNum {

    private String num ;
    private String imagepath ;

    public String getImagepath() {
        return imagepath;
    }

    public String getNum() {
        return num;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public void setNum(String num) {
        this.num = num;
    }


}
