/*
 * The error name ExpiredPlan maps here, inside the 403 family.
 */
package com.lanvaza.exception

class PlanExpiredException : HttpForbiddenException()
