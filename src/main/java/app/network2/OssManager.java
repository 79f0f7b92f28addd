/*
 * Lazily created singleton that builds an Alibaba Cloud OSS client using temporary STS credentials
 * fetched from the app's server. init must run before getClient, which returns null until then.
 * The credential provider calls getStsToken().execute() in place and turns the parsed StsTokenBean
 * into an OSSFederationToken. createBucket uses that client to request the configured bucket
 * asynchronously and logs the outcome through LongLogger.
 */
package app.network2;

import com.ali.auth.third.core.context.KernelContext;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.CannedAccessControlList;
import com.alibaba.sdk.android.oss.model.CreateBucketRequest;
import com.alibaba.sdk.android.oss.model.CreateBucketResult;
import com.draravia.fruit.bean.StsTokenBean;

import app.config2.AppConfig;
import app.json.JsonUtils;
import app.log.LongLogger;
import app.net2.HttpUtils;
import okhttp3.ResponseBody;

import java.io.IOException;

public class OssManager {

    /**
     * Set by the first getInstance call and reused afterwards.
     */
    public static OssManager instance = null;

    public OSS client;

    private void createBucket() {
        // Dereferences client, so it needs init first; the bucket is requested public-read in the
        // oss-cn-hangzhou region.
        CreateBucketRequest createBucketRequest = new CreateBucketRequest(AppConfig.ossBucket);
        createBucketRequest.setBucketACL(CannedAccessControlList.PublicRead);
        createBucketRequest.setLocationConstraint("oss-cn-hangzhou");

        client.asyncCreateBucket(createBucketRequest, new OSSCompletedCallback<CreateBucketRequest, CreateBucketResult>() {
            @Override
            public void onSuccess(CreateBucketRequest request, CreateBucketResult result) {
                LongLogger.logLong("AliOssManager","onSuccess"+request.getLocationConstraint());
            }
            @Override
            public void onFailure(CreateBucketRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null; for a client exception, its stack and message are
                // logged first.
                if (clientException != null) {
                    clientException.printStackTrace();
                    LongLogger.logLong("AliOssManager","ErrorCode"+clientException.getMessage());
                }
                if (serviceException != null) {
                    LongLogger.logLong("AliOssManager","ErrorCode"+serviceException.getErrorCode());
                    LongLogger.logLong("AliOssManager","RequestId"+serviceException.getRequestId());
                    LongLogger.logLong("AliOssManager","HostId"+serviceException.getHostId());
                    LongLogger.logLong("AliOssManager","RawMessage"+serviceException.getRawMessage());
                }else{
                    LongLogger.logLong("AliOssManager","ErrorCode0");
                }
            }
        });
    }

    /**
     * Returns the same instance after the first call; that instance builds no client until init.
     */
    public static OssManager getInstance() {
        if (instance == null) {
            instance = new OssManager();
        }
        return instance;
    }

    private void initClient() {
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {

                try {
                    // 从应用服务器获取STS token
                    ResponseBody result = HttpUtils.getApiService().getStsToken().execute().body();
                    // A missing body ends in a null token, as does a non-ok status, a missing res
                    // or an IOException.
                    if (result == null) {
                        return null;
                    }
                    // string() reads the whole body; only IOException is caught, so other parse
                    // errors escape getFederationToken.
                    StsTokenBean tokenBean = JsonUtils.parseString(result.string(), StsTokenBean.class);
                    // Putting the constant first keeps a null status from throwing.
                    if (tokenBean !=null && "ok" .equals(tokenBean.getStatus())) {
                        if(tokenBean.getRes() !=null){
                            String accessKeyId = tokenBean.getRes().getAccessKeyId();
                            String accessKeySecret = tokenBean.getRes().getAccessKeySecret();
                            String securityToken = tokenBean.getRes().getSecurityToken();
                            String expiration = tokenBean.getRes().getExpiration();
                            return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        // A failed request is retried at most twice more.
        conf.setMaxErrorRetry(2);

        // Needs the KernelContext application context to be set already. The endpoint comes from the
        // settings (ossEndpoint).
        client = new OSSClient(KernelContext.getApplicationContext(), AppConfig.ossEndpoint, credentialProvider, conf);
    }

    /**
     * Null until init has run.
     */
    public OSS getClient() {
        return client;
    }

    /**
     * Each call builds a new provider and client, replacing the previous client.
     */
    public void init() {
        initClient();
    }

}
