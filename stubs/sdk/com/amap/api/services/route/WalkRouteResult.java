// Stand-in for the AMap search SDK's walk route result (com.amap.api.services.route.WalkRouteResult):
// named by the app's route listener only; this route search never answers walk queries.
package com.amap.api.services.route;

public class WalkRouteResult {
}
