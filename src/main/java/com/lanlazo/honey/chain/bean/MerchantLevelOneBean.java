/*
 * Holds the five pictures, a numeric type and the platform's review remarks for a level-one
 * application.
 */
package com.lanlazo.honey.chain.bean;

public class MerchantLevelOneBean {

    /**
     * Stored as a double but exposed only as a whole-number string by getType.
     */
    private double type;
    private String pictureOne;
    private String pictureTwo;
    private String pictureThree;
    private String pictureFour;
    private String pictureFive;
    private String platformRemarks;//审核成功/失败原因

    public String getPictureFive() {
        return pictureFive;
    }

    public String getPictureFour() {
        return pictureFour;
    }

    public String getPictureOne() {
        return pictureOne;
    }

    public String getPictureThree() {
        return pictureThree;
    }

    public String getPictureTwo() {
        return pictureTwo;
    }

    public String getPlatformRemarks() {
        return platformRemarks;
    }

    /**
     * Casts to int before concatenation, dropping any fraction: 2.0 gives "2" and 2.7 also gives
     * "2", never "2.0".
     */
    public String getType() {
        return "" + (int) type;
    }
}
