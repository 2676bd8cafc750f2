/*
 * Client proxy that sends a DatosFinEnvio bean to the remote notificarFinEnvio SOAP operation and
 * returns the reply as a NotificacionFinEnvioRequest bean. A static block describes that one
 * operation once for all instances. Each constructor picks the Axis service and queues bean
 * mappings for both types in four parallel vectors. Every call to notificarFinEnvio gets a fresh
 * Call from createCall, which copies the stub's cached settings, attaches a new SOAPService
 * carrying SignerXMLHandlerCliente handlers and registers the queued mappings in that service's
 * registry before the request is sent.
 */
package org.garnevan.www.ServiciosNotificacionFromEMensajes;

import java.util.Vector;
import javax.xml.namespace.QName;
import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.ser.BaseDeserializerFactory;
import org.apache.axis.encoding.ser.BaseSerializerFactory;
import org.apache.axis.handlers.soap.SOAPService;

public class ServiciosNotificacionFromEMensajesServiceSoapBindingStub extends org.apache.axis.client.Stub implements ServiciosNotificacionFromEMensajes_PortType {
	/**
	 * Entry i of this vector and of the three below together describe one mapped type. A new type
	 * must be appended to all four in the same order, or createCall pairs a class with the wrong
	 * XML name or factory.
	 */
	private Vector cachedSerClasses = new Vector();
	private Vector cachedSerQNames = new Vector();
	private Vector cachedSerFactories = new Vector();
	private Vector cachedDeserFactories = new Vector();

	/**
	 * Shared by all instances; notificarFinEnvio relies on slot 0 holding the descriptor built in
	 * the static block.
	 */
	static OperationDesc[] _operations;

	static {
		_operations = new OperationDesc[1];
		_initOperationDesc1();
	}

	private static void _initOperationDesc1() {
		OperationDesc oper;
		ParameterDesc param;
		oper = new OperationDesc();
		oper.setName("notificarFinEnvio");
		// The two false flags keep the part out of the SOAP header in both directions, so the
		// DatosFinEnvio bean travels in the body as the one input part, matching the one-element
		// array passed to invoke.
		param = new ParameterDesc(new QName("", "notificarFinEnvioRequest"), ParameterDesc.IN, new QName("http://www.garnevan.org/ServiciosNotificacionFromEMensajes/", "DatosFinEnvio"), DatosFinEnvio.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://www.garnevan.org/ServiciosNotificacionFromEMensajes/", "NotificacionFinEnvioRequest"));
		oper.setReturnClass(NotificacionFinEnvioRequest.class);
		oper.setReturnQName(new QName("", "notificarFinEnvioResponse"));
		oper.setStyle(Style.WRAPPED);
		oper.setUse(Use.LITERAL);
		_operations[0] = oper;
	}

	public ServiciosNotificacionFromEMensajesServiceSoapBindingStub() throws AxisFault {
		this(null);
	}

	public ServiciosNotificacionFromEMensajesServiceSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		this(service);
		// Only this constructor stores an endpoint. A stub built another way has none until one is
		// set elsewhere, and notificarFinEnvio then throws NoEndPointException.
		super.cachedEndpoint = endpointURL;
	}

	public ServiciosNotificacionFromEMensajesServiceSoapBindingStub(javax.xml.rpc.Service service) throws AxisFault {
		// A null service, which is what the no-argument constructor passes, yields a new Axis
		// client service.
		if (service == null) {
			super.service = new org.apache.axis.client.Service();
		} else {
			super.service = service;
		}
		((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
		Class cls;
		QName qName;
		Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
		Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
		qName = new QName("http://www.garnevan.org/ServiciosNotificacionFromEMensajes/", "DatosFinEnvio");
		cachedSerQNames.add(qName);
		cls = DatosFinEnvio.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://www.garnevan.org/ServiciosNotificacionFromEMensajes/", "NotificacionFinEnvioRequest");
		cachedSerQNames.add(qName);
		cls = NotificacionFinEnvioRequest.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);
	}

	protected Call createCall() throws java.rmi.RemoteException {
		try {
			Call _call = super._createCall();
			if (super.maintainSessionSet) {
				_call.setMaintainSession(super.maintainSession);
			}
			if (super.cachedUsername != null) {
				_call.setUsername(super.cachedUsername);
			}
			if (super.cachedPassword != null) {
				_call.setPassword(super.cachedPassword);
			}
			if (super.cachedEndpoint != null) {
				_call.setTargetEndpointAddress(super.cachedEndpoint);
			}
			if (super.cachedTimeout != null) {
				_call.setTimeout(super.cachedTimeout);
			}
			if (super.cachedPortName != null) {
				_call.setPortName(super.cachedPortName);
			}
			java.util.Enumeration keys = super.cachedProperties.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				_call.setProperty(key, super.cachedProperties.get(key));
			}
			// Firma la peticion y verifica la respuesta solo en las llamadas de este servicio: los manejadores van
			// en un SOAPService de la llamada (como Call.setClientHandlers), con uso literal y su propio registro de tipos.
			SOAPService firma = new SOAPService(new SignerXMLHandlerCliente(), null, new SignerXMLHandlerCliente());
			firma.setUse(Use.LITERAL);
			_call.setSOAPService(firma);
			_call.setEncodingStyle(null);
			// The SOAPService is new on every call, so its registry starts without these bean
			// mappings. They are therefore registered again on each call rather than once per
			// stub.
			org.apache.axis.encoding.TypeMapping tm = firma.getTypeMappingRegistry().getOrMakeTypeMapping("");
			for (int i = 0; i < cachedSerFactories.size(); ++i) {
				Class cls = (Class) cachedSerClasses.get(i);
				QName qName = (QName) cachedSerQNames.get(i);
				// Each class gets serializer and deserializer factories created for that class and
				// XML name from the bean factory classes the constructor queued at the same index.
				tm.register(cls, qName, BaseSerializerFactory.createFactory((Class) cachedSerFactories.get(i), cls, qName),
						BaseDeserializerFactory.createFactory((Class) cachedDeserFactories.get(i), cls, qName));
			}
			return _call;
		} catch (Throwable _t) {
			// Any failure in this method, including construction of the handlers, reaches the
			// caller as an AxisFault that keeps the original cause.
			throw new AxisFault("Failure trying to get the Call object", _t);
		}
	}

	public NotificacionFinEnvioRequest notificarFinEnvio(DatosFinEnvio notificarFinEnvioRequest) throws java.rmi.RemoteException {
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[0]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("http://www.garnevan.org/ServiciosNotificacionFromEMensajes/notificarFinEnvio");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("http://www.garnevan.org/ServiciosNotificacionFromEMensajes/", "notificarFinEnvio"));

		setRequestHeaders(_call);
		setAttachments(_call);
		Object _resp = _call.invoke(new Object[] { notificarFinEnvioRequest });
		// invoke can return a RemoteException as its result instead of throwing it; that case is
		// rethrown before reply attachments are read.
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		}
		extractAttachments(_call);
		try {
			// A null reply casts to null. A reply of another type raises ClassCastException, which
			// is caught below, and JavaUtils.convert then tries to turn it into the expected bean.
			return (NotificacionFinEnvioRequest) _resp;
		} catch (Exception _exception) {
			return (NotificacionFinEnvioRequest) org.apache.axis.utils.JavaUtils.convert(_resp, NotificacionFinEnvioRequest.class);
		}
	}
}
