package com.velrania.fm24call;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 전화번호 파서 */
public final class PhoneNumberParser {

    /** 파서를 생성한 인트로 액티비티 */
    final ActIntro intro;

    /**
     * 전화번호 파서 생성자.
     */
    public PhoneNumberParser(ActIntro activity) {
        intro = activity;
    }

    /**
     * 문자열에 포함된 숫자열들 중 마지막 숫자열을 추출한다.
     *
     * @param s 숫자열이 포함된 문자열.
     * @return 추출된 마지막 숫자열. 숫자열이 없으면 빈 문자열.
     */
    public static String extractLastNumber(String s) {
        final Pattern p = Pattern.compile("\\d+");
        final Matcher m = p.matcher(s);
        String s2 = new String();
        // Each match replaces the previous one, so only the last run stays; for example,
        // "02-123-4567" gives "4567".
        while (m.find()) {
            s2 = m.group();
        }
        return s2;
    }
}
