/*
 * Turns the tapjoy payload extra of the inherited intent into an Action. The payload is parsed as
 * JSON, its short keys are read into locals, and the kind value picks which action builder gets
 * them. Subclasses decide through isStoreItemAllowed whether store item pushes are built. Each
 * failure along the way yields null instead of an exception.
 */
package com.belberio.bassboost.push;

import com.belberio.android.sdk.push.PushBuilder;
import com.belberio.android.sdk.action.Action;
import com.belberio.android.sdk.action.ActionBase;
import com.belberio.android.sdk.action.MessageBuilder;
import com.belberio.android.sdk.action.PackageBuilder;
import com.belberio.android.sdk.action.ServiceBuilder;
import com.belberio.android.sdk.action.StoreItemBuilder;
import com.belberio.android.sdk.action.UrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the push action from the tapjoy push payload of the intent.
 */
public abstract class PushPayloadBuilder extends PushBuilder {

    @Override
    protected ActionBase createPush() {

        Action action = null;

        // A null intent or a missing com.tapjoy.PUSH_PAYLOAD extra falls through to the final
        // return with action still null.
        if (intent != null) {

            String payload = intent.getStringExtra("com.tapjoy.PUSH_PAYLOAD");

            if (payload != null) {

                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(payload);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON ends the read here with null.
                    return null;
                }

                try {

                    int kind = jsonObject.getInt("k");
                    String id = jsonObject.getString("id");

                    // The optional keys m, u, p, s and i stay null when absent, so builders may
                    // receive nulls for fields the payload left out.
                    String message = null;
                    if (jsonObject.has("m")) {
                        message = jsonObject.getString("m");
                    }

                    String url = null;
                    if (jsonObject.has("u")) {
                        url = jsonObject.getString("u");
                    }

                    String packageName = null;
                    if (jsonObject.has("p")) {
                        packageName = jsonObject.getString("p");
                    }

                    String serviceId = null;
                    if (jsonObject.has("s")) {
                        serviceId = jsonObject.getString("s");
                    }

                    String storeId = null;
                    if (jsonObject.has("i")) {
                        storeId = jsonObject.getString("i");
                    }

                    // Each kind takes only the fields its action needs, besides id and m. Kind 0
                    // takes nothing more, 1 takes url and package, 2 takes service id s, 3 takes
                    // store id i, and 4 takes url u.
                    switch (kind) {
                        case 0: {
                            MessageBuilder builder = new MessageBuilder();
                            action = builder
                                    .setAction(id)
                                    .setMessage(message)
                                    .build();
                            break;
                        }
                        case 1: {
                            PackageBuilder builder = new PackageBuilder();
                            action = builder
                                    .withActionId(id)
                                    .withMessageText(message)
                                    .withUrl(url)
                                    .withPackage(packageName)
                                    .build();
                            break;
                        }
                        case 2: {
                            ServiceBuilder builder = new ServiceBuilder();
                            action = builder
                                    .withAction(id)
                                    .withMessage(message)
                                    .withId(serviceId)
                                    .build();
                            break;
                        }
                        case 3: {
                            // When the subclass disallows store items, this case leaves action
                            // null, so a kind 3 push produces no action.
                            if (isStoreItemAllowed()) {
                                StoreItemBuilder builder = new StoreItemBuilder();
                                action = builder
                                        .withAction(id)
                                        .withMessage(message)
                                        .withId(storeId)
                                        .build();
                            }
                            break;
                        }
                        case 4: {
                            UrlBuilder builder = new UrlBuilder();
                            action = builder
                                    .withAction(id)
                                    .withMessage(message)
                                    .setUrl(url)
                                    .build();
                            break;
                        }
                        // Unknown kinds, such as 5 or -1, also give null.
                        default: {
                            action = null;
                            break;
                        }
                    }

                } catch (IllegalArgumentException e) {
                    // An IllegalArgumentException thrown while building is caught, only printed,
                    // and leaves action null.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return action;
    }

    /**
     * Read only for kind 3 payloads. Returning true lets store item pushes be built.
     */
    protected abstract boolean isStoreItemAllowed();
}
