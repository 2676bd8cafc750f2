/*
 * Command-line demo of two PFD web-service calls made through accesoWS. It first asks for the
 * signing applet page for a fixed client and process and prints the decoded page when the result
 * is SOLICITUD_APPLET_OK. It then asks for a signed document by validation id and prints its
 * fields when one comes back.
 */
package com.dormetro.firma.coreServer;

import com.dormetro.firma.core.ConstantesSIS;
import com.dormetro.firma.core.ListaParametrosApplet;
import com.dormetro.firma.core.B64.Base64;
import com.pfd.ws.firma.ResultSolAppletFirmaTO;
import com.pfd.ws.validacionFirma.DocumentoTO;
import com.pfd.ws.validacionFirma.ResultSolicitudDocumentoTO;
import com.pfd.ws.validacionFirma.SolicitudDocumentoTO;

/**
 * Ejemplo del cliente del servicio web PFD (accesoWS): pide la pagina del applet de firma y la
 * evidencia de una firma PDF. Usa url.servicio.pfd de la configuracion.
 * Uso: EjemploAccesoWS [idValidacion]
 */
public class EjemploAccesoWS {

	public static void main(String[] args) throws Exception {
		ListaParametrosApplet parametros = new ListaParametrosApplet();
		parametros.addParametro(ConstantesSIS.PARAM_IDCLIENTE, "CLIENTE_EJEMPLO");
		parametros.addParametro(ConstantesSIS.PARAM_APPLET_PROCESO_FIRMA, "PDF_Corporativo");
		ResultSolAppletFirmaTO applet = accesoWS.solicitarAppletFirma(parametros.toStringHashTable());
		System.out.println("solicitarAppletFirma: " + applet.getResultado());
		// Only an OK result is expected to carry the page, which is decoded from Base64 and read
		// as UTF-8 text.
		if ("SOLICITUD_APPLET_OK".equals(applet.getResultado()))
			System.out.println(new String(Base64.decode(applet.getPaginaAppletB64().getBytes()), "UTF-8"));

		SolicitudDocumentoTO solicitud = new SolicitudDocumentoTO();
		solicitud.setIdAppCliente("EJEMPLO");
		// With no argument given, it asks for "CLIENTE_EJEMPLO-0".
		solicitud.setIdValidacion(args.length > 0 ? args[0] : "CLIENTE_EJEMPLO-0");
		ResultSolicitudDocumentoTO documento = accesoWS.obtenerDocumento(solicitud);
		// The null checks cover a missing response and a response without a document, so these
		// cases print null instead of throwing.
		System.out.println("obtenerDocumento(" + solicitud.getIdValidacion() + "): " + (documento == null ? null : documento.getResultado()));
		DocumentoTO d = documento == null ? null : documento.getDocumento();
		if (d != null)
			System.out.println("cliente=" + d.getCliente() + " fecha=" + d.getFecha() + " resultado=" + d.getResultado() + " cn=" + d.getCn());
	}
}
