/*
 * Result model holding a detected-face count and a list of faces, each of which exposes only its
 * confidence score.
 */
package brameza.commerce.baiduai.model;

import java.util.List;

public class FaceResult extends BaseResult {

    /**
     * 检测出的人脸个数
     */
    private int faceCount;
    private List<Face> faces;

    public int getFaceCount() {
        return faceCount;
    }

    public List<Face> getFaces() {
        return faces;
    }

    /**
     * Declared as a non-static inner class, so every Face instance is tied to an enclosing
     * FaceResult.
     */
    public class Face {
        /**
         * 人脸置信度
         */
        private double score;

        public double getScore() {
            return score;
        }
    }
}
