package kr.co.rennovel.common.view;

/**
 * 검색 카테고리 분류
 */
public enum SearchCategory {
    /** 과목 */
    COURSE(0),
    /** 전공 */
    MAJOR(1),
    /** 교수 */
    PROF(2),
    /** 재수강 */
    RETAKE(3);

    public final int code;

    /**
     * Instantiates a new search category.
     * 
     * @param code
     *        the code
     */
    private SearchCategory(int code) {
        this.code = code;
    }
}
