package com.lanvaza.thoughts.network.exception.http400;

import com.lanvaza.thoughts.network.exception.http.HttpBadRequestException;

/**
 * Bad-request subtype for the server error name "ParamValidateFail"; adds no members.
 */
public class ParamValidateFailException extends HttpBadRequestException {
}
