/*
 * Holds the outcome of one HTTP request: status code, message, success flag, body and URL.
 * Instances are made through the nested Builder, whose setters return the builder so calls can be
 * chained. build() hands the builder to the constructor, which copies each value through the
 * Builder's static accessors. Until they are set, the status code is -1 and success is false in
 * both classes, and the string fields stay null.
 */
package net.alveto.http.model;

import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;

/**
 * 保存 HTTP Request 请求
 *
 */
public class RequestInfo {
	
	/**
	 * 状态码
	 */
	public int statusCode = -1;
	
	/**
	 * 消息
	 */
	public String message;
	
	/**
	 * 是否成功
	 */
	public boolean success = false;
	
	/**
	 * 消息体
	 */
	public String body;
	
	/**
	 * 请求地址
	 */
	public String url;
	
	/**
	 * 获取状态码
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * 设置状态码
	 */
	public void setStatusCode(int statusCode) {
		// The public fields can also be written directly, bypassing these setters; neither path
		// checks the value.
		this.statusCode = statusCode;
	}

	/**
	 * 获取返回消息
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 设置返回消息
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 链接请求是否成功
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * 设置链接请求是否成功
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * 获取返回内容
	 */
	public String getBody() {
		return body;
	}

	/**
	 * 设置返回内容
	 */
	public void setBody(String body) {
		this.body = body;
	}
	
	/**
	 * 返回请求URL
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 设置请求URL
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * RequestInfo 构造函数
	 */
	public RequestInfo(Builder builder) {
		// Values are copied once, so later changes to the builder do not affect this object; a
		// null builder fails here with NullPointerException.
		this.statusCode = Builder.statusCodeOf(builder);
		this.message = Builder.messageOf(builder);
		this.success = Builder.successOf(builder);
		this.body = Builder.bodyOf(builder);
		this.url = Builder.urlOf(builder);
	}

	@Override
	public String toString() {
		// Each value follows its own label; message, body and url are closed by a single quote,
		// and null fields print as null.
		final StringBuilder sb = new StringBuilder(ByteStringDecoder.decode(new byte[]{}, 106));
		sb.append(statusCode);
		sb.append(ByteStringDecoder.decode(new byte[]{}, 31)).append(message).append('\'');
		sb.append(ByteStringDecoderAlt.decode(new byte[]{}, 107)).append(success);
		sb.append(ByteStringDecoderAlt.decode(new byte[]{}, 43)).append(body).append('\'');
		sb.append(ByteStringDecoder.decode(new byte[]{}, 218)).append(url).append('\'');
		sb.append('}');
		return sb.toString();
	}

	/**
	 * 请求建造器
	 */
	public static class Builder {
		
		/**
		 * 状态码
		 */
		public int statusCode = -1;
		
		/**
		 * 消息
		 */
		public String message;
		
		/**
		 * 是否成功
		 */
		public boolean success = false;
		
		/**
		 * 消息体
		 */
		public String body;
		
		/**
		 * 返回请求URL
		 */
		public String url;

		/**
		 * 获取返回URL地址
		 */
		public String getUrl() {
			return url;
		}

		/**
		 * 设置返回URL地址
		 */
		public Builder setUrl(String url) {
			// Returning this allows chaining, for example new
			// Builder().setStatusCode(200).setBody("ok").build().
			this.url = url;
			return this;
		}

		/**
		 * 获取状态码
		 */
		public int getStatusCode() {
			return statusCode;
		}

		/**
		 * 设置状态码
		 */
		public Builder setStatusCode(int statusCode) {
			this.statusCode = statusCode;
			return this;
		}

		/**
		 * 获取消息
		 */
		public String getMessage() {
			return message;
		}

		/**
		 * 设置消息
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * 请求是否成功
		 */
		public boolean isSuccess() {
			return success;
		}

		/**
		 * 设置请求是否成功
		 */
		public Builder setSuccess(boolean success) {
			this.success = success;
			return this;
		}

		/**
		 * 获取消息体
		 */
		public String getBody() {
			return body;
		}

		/**
		 * 设置消息体
		 */
		public Builder setBody(String body) {
			this.body = body;
			return this;
		}
		
		/**
		 * Static readers of the builder's fields, used by the RequestInfo constructor.
		 */
		public static int statusCodeOf(Builder builder) {
			return builder.statusCode;
		}

		public static String messageOf(Builder builder) {
			return builder.message;
		}

		public static boolean successOf(Builder builder) {
			return builder.success;
		}

		public static String bodyOf(Builder builder) {
			return builder.body;
		}
		
		public static String urlOf(Builder builder) {
			return builder.url;
		}

		/**
		 * 构建 RequestInfo 对象
		 */
		public RequestInfo build(){
			// Each call creates a new RequestInfo from the builder's current values, so one
			// builder can produce several independent results.
			return new RequestInfo(this);
		}
	}
}
