/*
 * Service endpoint interface declaring the eleven operations that the skeleton forwards and that
 * the locator's stubs expose. Each operation takes one request object (a String for
 * solicitarAppletFirma) and returns one result TO.
 */
package service.ServiciosPFD;

import com.pfd.ws.firma.DatosAsociacionFirmaTO;
import com.pfd.ws.firma.FirmaCorporativaCorreoTO;
import com.pfd.ws.firma.FirmaCorporativaPDFTO;
import com.pfd.ws.firma.FirmaCorporativaTextoTO;
import com.pfd.ws.firma.FirmaCorporativaXMLTO;
import com.pfd.ws.firma.ResultFirmaTO;
import com.pfd.ws.firma.ResultSolAppletFirmaTO;
import com.pfd.ws.firma.ResultadoAsocicionFirmaTO;
import com.pfd.ws.validacionCertificado.ResultValidacionCertificadoTO;
import com.pfd.ws.validacionCertificado.ValidarCertificadoTO;
import com.pfd.ws.validacionFirma.ResultSolicitudDocumentoTO;
import com.pfd.ws.validacionFirma.ResultValidacionFirmaTO;
import com.pfd.ws.validacionFirma.SolicitudDocumentoTO;
import com.pfd.ws.validacionFirma.ValidarFirmaCorreoTO;
import com.pfd.ws.validacionFirma.ValidarFirmaPDFTO;
import com.pfd.ws.validacionFirma.ValidarFirmaTextoTO;

/**
 * Extending java.rmi.Remote and declaring RemoteException on every method is what JAX-RPC requires
 * of an endpoint interface. Transport or SOAP failures therefore reach callers as RemoteException.
 */
public interface ServiciosPFDService_PortType extends java.rmi.Remote {
	/**
	 * Signatures here must match the skeleton's methods and the OperationDesc entries by name and
	 * types, because the skeleton implements this interface and registers those names.
	 */
	public ResultValidacionCertificadoTO validarCertificado(ValidarCertificadoTO validarCertificadoRequest) throws java.rmi.RemoteException;

	public ResultValidacionFirmaTO validarFirmaCorreo(ValidarFirmaCorreoTO validarFirmaCorreoRequest) throws java.rmi.RemoteException;

	public ResultValidacionFirmaTO validarFirmaTexto(ValidarFirmaTextoTO validarFirmaTextoRequest) throws java.rmi.RemoteException;

	public ResultValidacionFirmaTO validarFirmaPDF(ValidarFirmaPDFTO validarFirmaPDFRequest) throws java.rmi.RemoteException;

	public ResultFirmaTO firmaCorporativaCorreo(FirmaCorporativaCorreoTO firmaCorporativaCorreoRequest) throws java.rmi.RemoteException;

	public ResultFirmaTO firmaCorporativaPDF(FirmaCorporativaPDFTO firmaCorporativaPDFRequest) throws java.rmi.RemoteException;

	public ResultFirmaTO firmaCorporativaTexto(FirmaCorporativaTextoTO firmaCorporativaTextoRequest) throws java.rmi.RemoteException;

	public ResultFirmaTO firmaCorporativaXML(FirmaCorporativaXMLTO firmaCorporativaXMLRequest) throws java.rmi.RemoteException;

	/**
	 * The only operation whose request is a bare String instead of a TO.
	 */
	public ResultSolAppletFirmaTO solicitarAppletFirma(java.lang.String solicitarAppletFirmaRequest) throws java.rmi.RemoteException;

	public ResultSolicitudDocumentoTO obtenerDocumento(SolicitudDocumentoTO obtenerDocumentoRequest) throws java.rmi.RemoteException;

	public ResultadoAsocicionFirmaTO asociarFirmaCliente(DatosAsociacionFirmaTO asociarFirmaClienteRequest) throws java.rmi.RemoteException;
}
