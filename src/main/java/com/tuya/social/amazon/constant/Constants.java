/*
 * Holds string keys and fixed values shared by the Alexa linking flow: message types and error
 * keys at the top level, and in the nested Alexa class the OAuth2 query parameter names, the
 * redirect parameter names, default values and app-link host and path pieces.
 */
package com.tuya.social.amazon.constant;

public class Constants {

    public static final String TYPE_GOTO_LINK = "goto_link";
    public static final String TYPE_BIND_RESULT = "bind_result";
    public static final String TYPE_BIND_STATUS_TRUE = "bind_status_true";
    public static final String KEY_ERROR = "error";
    public static final String KEY_ERROR_DESC = "error_desc";
    public static final String KEY_TYPE = "type";

    public static final class Alexa {

        /**
         * Default for the skillType field that AmazonAlexaAuthBusiness posts to the backend.
         */
        public static final String SKILL_TYPE_DEFAULT_VALUE = "smart_home_skill";

        public static final String AUTH_QUERY_PARAMETER_KEY_CLIENT_ID = "client_id";
        public static final String AUTH_QUERY_PARAMETER_KEY_REDIRECT_URI = "redirect_uri";
        public static final String AUTH_QUERY_PARAMETER_KEY_RESPONSE_TYPE = "response_type";
        public static final String AUTH_QUERY_PARAMETER_KEY_SCOPE = "scope";
        public static final String AUTH_QUERY_PARAMETER_KEY_STATE = "state";

        /**
         * Matches the "code" response type that AmazonAlexaAuthPresenter hardcodes when it starts
         * authorization.
         */
        public static final String RESPONSE_TYPE_DEFAULT_VALUE = "code";

        public static final String REDIRECT_PARAMETER_KEY_CODE = "code";
        public static final String REDIRECT_PARAMETER_KEY_SCOPE = "scope";
        public static final String REDIRECT_PARAMETER_KEY_STATE = "state";
        /**
         * Error keys for a failed bind redirect; the description key here is "error_description",
         * not the top-level KEY_ERROR_DESC value "error_desc".
         */
        public static final String BIND_ERROR_PARAMETER_KEY_ERROR_CODE = "error";
        public static final String BIND_ERROR_PARAMETER_KEY_ERROR_DESC = "error_description";
        public static final String ERROR_CODE_ACCESS_DENIED = "access_denied";

        public static final String ALEXA_AUTH_IS_FROM_LOGIN = "is_from_login";
        public static final String ALEXA_AUTH_IS_REDIRECT_TO_LOGIN = "is_redirect_to_login";
        public static final String ALEXA_URL_STATE = "alexa_url_state";
        public static final String APP_LINK_HOST_SUFFIX_321 = ".applink.example";
        public static final String APP_LINK_HOST_SUFFIX = ".app.example";
        public static final String APP_LINK_BIND_REDIRECT_PATH = "/triple/alexa";

    }

}
