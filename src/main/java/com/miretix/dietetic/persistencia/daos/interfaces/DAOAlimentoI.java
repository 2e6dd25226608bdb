package com.miretix.dietetic.persistencia.daos.interfaces;

import com.miretix.dietetic.negocio.dtos.DtoAlimento_ParaBuscadorDeAlimentos;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.AlimentoEntity;

import java.util.List;

/**
 * DAO for AlimentoEntity, keyed by an Integer idAlimento. In existeNombreConOtroId the order is
 * nombre, idUsuario, then idAlimento. Both ids are Integer, so swapping them still compiles.
 * Passing the id of the alimento being edited keeps its own row from counting. Editing alimento 7
 * under its current name gives false unless another id holds that name for that user. The buscador
 * names its field in campo as a String, so the compiler cannot check which field is meant.
 */
public interface DAOAlimentoI {

    /**
     * Inserta un Alimento en la bbdd
     * @param conexion
     * @param alimento
     * @return alimento insertado - si el alimento no pudo ser 
     *      insertado el resultado es null
     * @throws java.lang.Exception
     */
    public AlimentoEntity insertar(ConexionI conexion, AlimentoEntity alimento) throws Exception;
    
    /**
     * Modifica un Alimento en la bbdd
     * @param conexion
     * @param alimento
     * @return alimento modificado - si el alimento no pudo ser 
     *      modificado el resultado es null
     * @throws java.lang.Exception
     */
    public AlimentoEntity modificar(ConexionI conexion, AlimentoEntity alimento) throws Exception;
    
    /**
     * Inserta o modifica un Alimento en la bbdd
     * @param conexion
     * @param alimento
     * @return alimento insertado/modificado - si el alimento no pudo ser 
     *      insertado/modificado el resultado es null
     * @throws java.lang.Exception
     */
    public AlimentoEntity grabar(ConexionI conexion, AlimentoEntity alimento) throws Exception;
    
    /**
     * Elimina un Alimento en la bbdd
     * @param conexion
     * @param alimento
     * @return alimento eliminado - si el alimento no pudo ser 
     *      eliminado el resultado es null
     * @throws java.lang.Exception
     */
    public AlimentoEntity eliminar(ConexionI conexion, AlimentoEntity alimento) throws Exception;
    
    /**
     * Consultar Alimento por su id
     * @param conexion
     * @param idAlimento
     * @return el alimento o null si no existe
     * @throws java.lang.Exception
     */
    public AlimentoEntity consultar(ConexionI conexion, Integer idAlimento) throws Exception;
    
    /**
     * Existe alimento por su id
     * @param conexion
     * @param idAlimento
     * @return true si existe idAlimento, false en otro caso
     * @throws java.lang.Exception
     */
    public boolean existe(ConexionI conexion, Integer idAlimento) throws Exception;
    
    /**
     * Busca si existe el nombre enviado en un id de alimento distinto
     * al id de alimento enviado
     * @param conexion
     * @param nombre
     * @param idUsuario
     * @param idAlimento
     * @return 
     * @throws java.lang.Exception
     */
    public boolean existeNombreConOtroId(ConexionI conexion, String nombre, Integer idUsuario, Integer idAlimento) throws Exception;
    
    /**
     * Obtiene una lista de sus DtoAlimento_ParaBuscadorDeAlimentos cuyos datos
     * coinciden con el valor deseado en el campo deseado
     * para el usuario deseado
     * @param conexion
     * @param idUsuario
     * @param valor
     * @param campo
     * @return
     * @throws Exception 
     */
    public List<DtoAlimento_ParaBuscadorDeAlimentos> buscarListaDeAlimentosParaBuscadorPorCampo(ConexionI conexion, Integer idUsuario, String valor, String campo) throws Exception;
}
