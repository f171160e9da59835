package org.glassfish.jersey.client;

import javax.ws.rs.core.UriBuilder;

import org.zalmerix.core.utils.DateUtils;
import org.glassfish.jersey.internal.guava.Preconditions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetourPayeTarget extends GrhTarget {

  private static final Logger LOGGER = LoggerFactory.getLogger(RetourPayeTarget.class);
  
  public RetourPayeTarget(JerseyClient client, UriBuilder uriBuilder, JerseyWebTarget that) {
    super(client, uriBuilder, that);
  }

  @Override
  public GrhTarget path(String path) {
    // A null path throws NullPointerException here, before the URI builder is changed.
    Preconditions.checkNotNull(path, "path is 'null'.");
    // prefixes the retour paye resource and stamps the request with the current date, once:
    // the target returned is a plain GrhTarget
    return new GrhTarget(
        getClient(), 
        getUriBuilder().
            path("/grh_retour_paye" + path).
            queryParam("curr_date", DateUtils.today().getTime()), 
        this);
  }

  /**
   * queryParam() keeps a RetourPayeTarget, so the path() that follows still adds the
   * "/grh_retour_paye" prefix and the curr_date value.
   */
  protected GrhTarget instanciateConcreteTarget(JerseyClient client, UriBuilder uriBuilder, JerseyWebTarget that) {
    return new RetourPayeTarget(client, uriBuilder, that);
  }

}
