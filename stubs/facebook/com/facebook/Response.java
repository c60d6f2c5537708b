// Stand-in for the Facebook Android SDK 3: the answer to a Graph request.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {

    private final GraphObject _graphObject;

    public Response(GraphObject pGraphObject) {
        _graphObject = pGraphObject;
    }

    public GraphObject getGraphObject() {
        return _graphObject;
    }
}
